#!/usr/bin/env python3
# Build step that pom.xml runs at generate-sources as `python3 .ci/aar.py <android-all jar>`:
# unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}, puts
# their classes into target/classes or target/test-classes, rewrites their aapt2-style resources
# for aapt v1, compiles the app's and their resources with aapt into target/resources.ap_ and the
# R sources in target/generated-sources/r, and writes Robolectric's test_config.properties.
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FW = '/usr/share/android-framework-res/framework-res.apk'
APP_PKG = 'com.lanlator.banana'
EXTRA = ['com.lanlator.base']  # app packages besides APP_PKG that use R
NS = {'android': 'http://schemas.android.com/apk/res/android', 'app': 'http://schemas.android.com/apk/res-auto',
      'tools': 'http://schemas.android.com/tools', 'aapt': 'http://schemas.android.com/aapt',
      'xliff': 'urn:oasis:names:tc:xliff:document:1.2'}
A = '{%s}' % NS['android']
for k, v in NS.items():
    ET.register_namespace(k, v)

T = 'target'
base = os.getcwd()


def unzip(path, dest, skip=lambda n: False, fix=False):
    with zipfile.ZipFile(path) as z:
        for n in z.namelist():
            if n.endswith('/') or skip(n):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(n)
            if fix and n.endswith('.class'):
                data = jetify(data)
            with open(out, 'wb') as d:
                d.write(data)


def class_skip(n):
    return n.startswith('META-INF/versions/') or n.endswith('module-info.class') or n == 'META-INF/MANIFEST.MF'


# Support-library names in AARs built before AndroidX (SmartRefreshLayout 2.1.0), rewritten as
# Jetifier would.
JETIFY = [('android/support/annotation/', 'androidx/annotation/'),
          ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
          ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
          ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
          ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
          ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
          ('android/support/v4/view/', 'androidx/core/view/'),
          ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
          ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]
JETIFY += [(a.replace('/', '.'), b.replace('/', '.')) for a, b in JETIFY]
JET_RE = re.compile('|'.join(re.escape(a) for a, _ in JETIFY).encode())
JET_MAP = {a.encode(): b.encode() for a, b in JETIFY}


def jetify(data):
    """Rewrites the constant pool's Utf8 entries of a class file through JETIFY."""
    if not JET_RE.search(data):
        return data
    n = int.from_bytes(data[8:10], 'big')
    out, i, k = [data[:10]], 10, 1
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = int.from_bytes(data[i + 1:i + 3], 'big')
            s = JET_RE.sub(lambda m: JET_MAP[m.group(0)], data[i + 3:i + 3 + ln])
            out.append(bytes([1]) + len(s).to_bytes(2, 'big') + s)
            i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            k += 1 if tag not in (5, 6) else 2
            continue
        k += 1
    out.append(data[i:])
    return b''.join(out)


def framework():
    """Public resources of framework-res.apk: {'attr': {name: id}, 'style': {...}, ...}."""
    out = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
    res = {}
    for m in re.finditer(r'spec resource (0x[0-9a-f]+) android:(\w+)/(\S+): flags=(0x[0-9a-f]+)', out):
        if int(m.group(4), 16) & 0x40000000:
            res.setdefault(m.group(2), {})[m.group(3)] = int(m.group(1), 16)
    return res


FWRES = framework()
REF = re.compile(r'[@?]android:(?:(\w+)/)?([\w.]+)')


def fw_ok(value):
    """False if value references an android resource that framework-res.apk lacks."""
    for m in REF.finditer(value or ''):
        typ = m.group(1) or 'attr'
        if m.group(2) not in FWRES.get(typ, {}):
            return False
    return True


MACROS = {}
DROPPED = {}  # styleable -> [android attr names dropped]
STYLEABLE_ATTRS = {}  # styleable -> [attr names in order, incl. android:]


def fix_text(s):
    if not s:
        return s
    if '@macro/' in s:
        s = re.sub(r'@macro/([\w.]+)', lambda m: MACROS[m.group(1)], s)
    return s


def filter_values(root):
    for el in list(root):
        tag = el.tag
        if tag == 'macro':
            root.remove(el)
            continue
        if tag == 'id':
            el.tag = 'item'
            el.set('type', 'id')
            el.text = None
        elif tag == 'dimen' and (el.text or '').strip().endswith('%'):
            el.tag = 'item'
            el.set('type', 'dimen')
            el.set('format', 'fraction')
        elif tag == 'declare-styleable':
            seen = set()
            names = STYLEABLE_ATTRS.setdefault(el.get('name'), [])
            for a in list(el):
                n = a.get('name')
                if n is None or n in seen:
                    el.remove(a)
                    continue
                seen.add(n)
                if n not in names:
                    names.append(n)
                if n.startswith('android:'):
                    a.attrib.pop('format', None)
                    for c in list(a):
                        a.remove(c)
                    if n[8:] not in FWRES['attr']:
                        el.remove(a)
                        DROPPED.setdefault(el.get('name'), []).append(n[8:])
            continue
        elif tag == 'attr' and el.get('name', '').startswith('android:') and el.get('name')[8:] not in FWRES['attr']:
            root.remove(el)
            continue
        if tag == 'style' and not fw_ok(el.get('parent')):
            root.remove(el)
            continue
        for it in list(el):
            it.text = fix_text(it.text)
            n = it.get('name', '')
            if (n.startswith('android:') and n[8:] not in FWRES['attr']) or not fw_ok(it.text):
                el.remove(it)
        el.text = fix_text(el.text)
        if el.text and not fw_ok(el.text):
            root.remove(el)


def filter_xml(el):
    for k in list(el.attrib):
        v = el.attrib[k]
        if (k.startswith(A) and k[len(A):] not in FWRES['attr']) or not fw_ok(v):
            del el.attrib[k]
            continue
        v = fix_text(v)
        if v.startswith('@id/'):
            v = '@+id/' + v[4:]
        el.attrib[k] = v
    el.text = fix_text(el.text)
    for c in el:
        filter_xml(c)


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def filter_res(src, dest):
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 30:
            continue
        for f in sorted(os.listdir(os.path.join(src, folder))):
            sp, dp = os.path.join(src, folder, f), os.path.join(dest, folder, f)
            os.makedirs(os.path.dirname(dp), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(sp, dp)
                continue
            tree = ET.parse(sp)
            if folder.startswith('values'):
                filter_values(tree.getroot())
            else:
                filter_xml(tree.getroot())
            tree.write(dp, encoding='utf-8', xml_declaration=True)


def collect_macros(res):
    for p in glob.glob(os.path.join(res, 'values*/*.xml')):
        for el in ET.parse(p).getroot().iter('macro'):
            MACROS[el.get('name')] = (el.text or '').strip()


def android_attr_ids(android_all):
    """Ids of the android attrs in android-all (API 35), read from android.R$attr."""
    out = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'],
                         capture_output=True, text=True, check=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}


def patch_r(path, ids):
    """Puts the android attrs dropped for aapt v1 back into each styleable of a generated R.java."""
    src = re.sub(r'/\*.*?\*/', '', open(path).read(), flags=re.S)
    for st, names in DROPPED.items():
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % st, src)
        if not m:
            continue
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        new = sorted(old + [ids[n] for n in names if n in ids])
        fields = {}
        for fm in re.finditer(r'public static (?:final )?int %s_(\w+)\s*=\s*(\d+);' % st, src):
            fields[fm.group(1)] = old[int(fm.group(2))]
        for n in names:
            if n in ids:
                fields['android_' + n] = ids[n]
        src = src[:m.start()] + 'public static final int[] %s = {\n            %s\n        };' % (
            st, ', '.join('0x%08x' % x for x in new)) + src[m.end():]
        src = re.sub(r'\n\s*public static (?:final )?int %s_(\w+)\s*=\s*\d+;' % st, '', src)
        decl = ''.join('\n        public static final int %s_%s=%d;' % (st, f, new.index(v)) for f, v in sorted(fields.items()))
        i = src.index('public static final int[] %s = {' % st)
        i = src.index(';', i) + 1
        src = src[:i] + decl + src[i:]
    open(path, 'w').write(re.sub(r'\n\s*\n', '\n', src))


def app_res(dest):
    """The app's res for aapt v1: forward @id/ references become @+id/; as aapt v1 has no
    navigation folder, each res/navigation/X.xml becomes xml/X.xml plus a navigation
    resource X that refers to it."""
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree('src/main/res', dest)
    for p in glob.glob(f'{dest}/*/*.xml'):
        if not os.path.basename(os.path.dirname(p)).startswith('values'):
            src = open(p, encoding='utf-8').read()
            open(p, 'w', encoding='utf-8').write(src.replace('"@id/', '"@+id/'))
    items = []
    for nav in sorted(glob.glob(f'{dest}/navigation*')):
        qual = os.path.basename(nav)[len('navigation'):]
        os.makedirs(f'{dest}/xml{qual}', exist_ok=True)
        for f in sorted(os.listdir(nav)):
            os.rename(f'{nav}/{f}', f'{dest}/xml{qual}/{f}')
            if not qual:
                items.append(f'    <item type="navigation" name="{f[:-4]}" format="reference">@xml/{f[:-4]}</item>\n')
        os.rmdir(nav)
    if items:
        os.makedirs(f'{dest}/values', exist_ok=True)
        with open(f'{dest}/values/zz_navigation.xml', 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' % ''.join(items))


def r_ids(path):
    """{(type, name): id} of the int fields in an R.java."""
    ids, typ = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            typ = m.group(1)
        m = re.search(r'static (?:final )?int (\w+) ?= ?(0x[0-9a-fA-F]+|\d+);', line)
        if m and typ != 'styleable':
            ids[(typ, m.group(1))] = int(m.group(2), 0)
    return ids


def check_ids(generated):
    """Warns where the committed R.java disagrees with what aapt assigned (res/values/public.xml pins)."""
    got = r_ids(generated)
    for (typ, name), v in sorted(r_ids(f'src/main/java/{APP_PKG.replace(".", "/")}/R.java').items()):
        if got.get((typ, name)) != v:
            print(f'WARNING: R.{typ}.{name} is 0x{v:08x} in the committed R.java, aapt gave', hex(got.get((typ, name), 0)))


def main():
    aars = {}
    for scope in ('main', 'test'):
        for p in sorted(glob.glob(f'{T}/aar-files/{scope}/*.aar')):
            aars.setdefault(os.path.basename(p)[:-4], (p, scope))
    libs_res, pkgs = [], []
    shutil.rmtree(f'{T}/aar', ignore_errors=True)
    shutil.rmtree(f'{T}/aar-res', ignore_errors=True)
    for name, (p, scope) in sorted(aars.items()):
        d = f'{T}/aar/{name}'
        unzip(p, d)
        out = f'{T}/classes' if scope == 'main' else f'{T}/test-classes'
        for j in [f'{d}/classes.jar'] + sorted(glob.glob(f'{d}/libs/*.jar')):
            if os.path.exists(j):
                unzip(j, out, class_skip, True)
        if scope != 'main':
            continue
        pkg = re.search(r'package="([\w.]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1)
        ref = (pkg.replace('.', '/') + '/R$').encode()
        if os.path.exists(f'{d}/classes.jar'):
            with zipfile.ZipFile(f'{d}/classes.jar') as z:
                if any(n.endswith('.class') and ref in z.read(n) for n in z.namelist()):
                    pkgs.append(pkg)
        if os.path.isdir(f'{d}/res') and os.listdir(f'{d}/res'):
            collect_macros(f'{d}/res')
            libs_res.append(name)
    for name in libs_res:
        filter_res(f'{T}/aar/{name}/res', f'{T}/aar-res/{name}')
    app_res(f'{T}/app-res')
    gen = f'{T}/generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    pkgs = sorted(set(pkgs)) + EXTRA
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-I', FW,
           '-S', f'{T}/app-res'] + [x for n in libs_res for x in ('-S', f'{T}/aar-res/{n}')] + [
           '--extra-packages', ':'.join(pkgs), '-J', gen, '-F', f'{T}/resources.ap_']
    print('aapt --extra-packages', ':'.join(pkgs), flush=True)
    subprocess.run(cmd, check=True)
    check_ids(f'{gen}/{APP_PKG.replace(".", "/")}/R.java')
    os.remove(f'{gen}/{APP_PKG.replace(".", "/")}/R.java')
    ids = android_attr_ids(sys.argv[1])
    print('android attrs put back into styleables:', DROPPED, flush=True)
    for r in glob.glob(f'{gen}/**/R.java', recursive=True):
        patch_r(r, ids)
    os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
    with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_resource_apk={base}/{T}/resources.ap_\n'
                f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n'
                f'android_custom_package={APP_PKG}\n')


main()
