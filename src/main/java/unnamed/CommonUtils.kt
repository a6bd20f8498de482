/*
 * Collects standalone helpers used across the app: cached screen metrics, unsigned long arithmetic
 * and formatting, bounds and system-property checks, coroutine helpers, an APK install intent, a
 * web-bridge command handler, and a compact hash table kept in parallel arrays. In that table,
 * createTable picks the bucket array width, tableGet and tableSet read and write slots as unsigned
 * values, and removeEntry walks bucket chains stored in the entries array, relinking them with
 * maskCombine. The unsigned helpers build on compareUnsigned, and unsignedToString uses
 * divideUnsigned for odd radixes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import com.google.common.base.Objects
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableSet
import com.lanlator.banana.R
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.base.utils.ToastUtils
import dagger.hilt.android.flags.FragmentGetContextFix
import java.io.File
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * -1 means the height has not been found yet; if the platform dimen is missing it stays -1, so the
 * lookup repeats on every call and -1 is returned.
 */
public var statusBarHeight: Int = -1
public fun getStatusBarHeight(window: Window, context: Context): Int {
    if (statusBarHeight == -1) {
        val i = AppHolder.application().resources.getIdentifier("status_bar_height", "dimen", "android")
        if (i > 0) statusBarHeight = AppHolder.application().resources.getDimensionPixelSize(i)
    }
    return statusBarHeight
}

// Cached real screen sizes: index 0 for portrait, 1 for any other orientation
public val screenSizes = arrayOfNulls<Point>(2)
public val NONE = MarkerSymbol("NONE", 6)
public val PENDING = MarkerSymbol("PENDING", 6)

public fun getScreenSize(activity: Activity): Point {
    val configuration: Configuration = activity.resources.configuration
    // Every orientation other than portrait, including undefined, shares slot 1.
    val index = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0 else 1
    val cached = screenSizes[index]
    if (cached != null) {
        return cached
    }
    val point = Point()
    // The Point is cached before it is filled, and the same mutable instance goes to every later
    // caller for that orientation, so a change made by one caller is seen by all.
    screenSizes[index] = point
    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
    return point
}

public fun Context.dpToPx(dp: Float): Int {
    val scale = this.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at density
    // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
    return (dp * scale + 0.5f).toInt()
}

public fun getClassTag(javaClass: Any): ClassTag {
    return ClassTag(javaClass.javaClass.simpleName)
}

public fun createScope(coroutineContext: CoroutineContext): ContextCoroutineScope {
    var context = coroutineContext
    // Only a context with no Job element gets a fresh job; one that already has a job is used
    // as is.
    if (context.get(Job) == null) {
        context = context.plus(Job(null))
    }
    return ContextCoroutineScope(context)
}

/**
 * A null initial value is replaced with NullMarkers.NULL, so the flow itself is never given null.
 */
public fun mutableStateFlow(value: Any?) = MutableStateFlow<Any?>(value ?: NullMarkers.NULL)

public fun checkState(expression: Boolean, template: String, vararg args: Any?) {
    if (!expression) {
        // The message is formatted only when the check fails, with String.format placeholders such
        // as %s.
        throw IllegalStateException(String.format(template, *args))
    }
}

// Compares two longs as unsigned values
public fun compareUnsigned(a: Long, b: Long): Int {
    // Flipping the sign bit maps unsigned order onto signed order: -1, the largest unsigned value,
    // becomes Long.MAX_VALUE while 0 becomes Long.MIN_VALUE, so 0 compares below -1.
    val flippedA = a xor Long.MIN_VALUE
    val flippedB = b xor Long.MIN_VALUE
    return if (flippedA < flippedB) -1 else if (flippedA > flippedB) 1 else 0
}

public fun constrainToRange(value: Int, min: Int): Int {
    Preconditions.checkArgument(min <= 1073741823, "min (%s) must be less than or equal to max (%s)", min, 1073741823)
    // Clamps value into min..1073741823, so value 5 with min 10 gives 10; a min above that fixed
    // maximum fails the precondition with IllegalArgumentException.
    return Math.min(Math.max(value, min), 1073741823)
}

public fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

public fun coroutineScope(block: BinaryFunction, continuation: Continuation<Any?>): Any? {
    val coroutine = ScopedCoroutine(continuation, continuation.context)
    val result = UndispatchedStart.startUndispatchedOrReturn(coroutine, coroutine, block)
    return result
}

public fun install(context: ContextWrapper, authorities: String, apkFile: File): Intent {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    // NEW_TASK is required because the context may not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addCategory(Intent.CATEGORY_DEFAULT)

    val data: Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        data = FileProvider.getUriForFile(context, authorities, apkFile)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    } else {
        data = Uri.fromFile(apkFile)
    }

    intent.setDataAndType(data, "application/vnd.android.package-archive")
    return intent
}

// Creates a hash table whose element width depends on the bucket count
public fun createTable(buckets: Int): Any {
    // highestOneBit equals the value only when a single bit is set, so 6 (highest bit 4) is
    // rejected.
    if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
        throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
    }
    // The narrowest element type for the bucket count is chosen: 256 buckets use a ByteArray, 512
    // a ShortArray, 131072 an IntArray.
    if (buckets <= 256) {
        return ByteArray(buckets)
    }
    if (buckets <= 65536) {
        return ShortArray(buckets)
    }
    return IntArray(buckets)
}

// Divides two longs treated as unsigned values
public fun divideUnsigned(dividend: Long, divisor: Long): Long {
    // A negative divisor is at least 2^63 as unsigned, so the quotient can only be 0 or 1.
    if (divisor < 0L) {
        return if (compareUnsigned(dividend, divisor) < 0) 0L else 1L
    }
    if (dividend >= 0L) {
        return dividend / divisor
    }
    // Halving with ushr makes a dividend of 2^63 or more positive; dividing and doubling gives an
    // estimate that is exact or one too low, and the remainder check adds the missing 1. For -2
    // (2^64 - 2) over 3 the estimate 6148914691236517204 leaves remainder 2, below 3, so it
    // stands.
    val quotient = ((dividend ushr 1) / divisor) shl 1
    return quotient + if (compareUnsigned(dividend - quotient * divisor, divisor) < 0) 0 else 1
}

public fun firstNonNull(first: Any?, second: Any?): Any {
    if (first != null) {
        return first
    }
    if (second == null) {
        throw NullPointerException("Both parameters are null")
    }
    return second
}

public fun isFragmentGetContextFixDisabled(context: Context): Boolean {
    (CommonHelpers.getEntryPoint(context, FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java) as AppComponent).javaClass
    val flags: Set<Boolean> = ImmutableSet.of()
    checkState(flags.size <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
    if (flags.isEmpty()) {
        return true
    }
    return flags.iterator().next()
}

// Takes the bits of suffix selected by mask and the other bits of prefix
public fun maskCombine(prefix: Int, suffix: Int, mask: Int): Int {
    // Example: prefix 0b1010_0000, suffix 0b0000_0011 and mask 0b0000_1111 give 0b1010_0011.
    return prefix and mask.inv() or (suffix and mask)
}

public fun expandedCapacity(size: Int): Int {
    // Small sizes grow faster: size 10 gives 11 * 4 = 44, size 40 gives 41 * 2 = 82.
    return (size + 1) * (if (size < 32) 4 else 2)
}

// Remainder of two longs treated as unsigned values
public fun remainderUnsigned(dividend: Long, divisor: Long): Long {
    if (divisor < 0L) {
        // With a divisor of at least 2^63 the quotient is 0 or 1, so the remainder is either
        // dividend or dividend - divisor.
        return if (compareUnsigned(dividend, divisor) < 0) dividend else dividend - divisor
    }
    if (dividend >= 0L) {
        return dividend % divisor
    }
    // The remainder left by the halved-and-doubled quotient estimate is below twice the divisor,
    // so one subtraction corrects an estimate that was one short.
    val rem = dividend - (((dividend ushr 1) / divisor) shl 1) * divisor
    return rem - if (compareUnsigned(rem, divisor) < 0) 0L else divisor
}

// Unlinks the entry for key (and value, if values are given) from the hash table; returns its index or -1
public fun removeEntry(
    key: Any?,
    value: Any?,
    mask: Int,
    table: Any,
    entries: IntArray,
    keys: Array<Any?>,
    values: Array<Any?>?
): Int {
    // The table holds 1-based entry indices with 0 meaning empty; each entries value keeps the
    // hash bits above mask, checked before equals as a cheap filter, and in its low bits the
    // 1-based index of the next entry in the chain.
    val hash = CommonHelpers.smearedHash(key)
    val tableIndex = hash and mask
    var next = tableGet(tableIndex, table)
    if (next == 0) {
        return -1
    }
    val hashPrefix = hash and mask.inv()
    var lastEntryIndex = -1
    while (true) {
        val entryIndex = next - 1
        val entry = entries[entryIndex]
        // When values is null only the key must match; otherwise the value must match too.
        if ((entry and mask.inv()) == hashPrefix && Objects.equal(key, keys[entryIndex]) &&
            (values == null || Objects.equal(value, values[entryIndex]))
        ) {
            val newNext = entry and mask
            // Unlinking points the bucket slot or the previous entry at the match's successor;
            // maskCombine keeps the previous entry's hash prefix. The keys and values arrays are
            // not cleared here.
            if (lastEntryIndex == -1) {
                tableSet(tableIndex, newNext, table)
            } else {
                entries[lastEntryIndex] = maskCombine(entries[lastEntryIndex], newNext, mask)
            }
            return entryIndex
        }
        next = entry and mask
        if (next == 0) {
            return -1
        }
        lastEntryIndex = entryIndex
    }
}

public fun Array<Any?>.resetRange(fromIndex: Int, toIndex: Int) {
    for (i in fromIndex until toIndex) {
        this[i] = null
    }
}

// Handles a command sent from the web page: shows a toast or opens a URL
public fun handleBridgeCommand(action: String, params: JsonObjectData) {
    try {
        val members = params.members
        if (action == "showToast") {
            // A missing "text" or "url" member makes the cast fail; that exception is caught below
            // and only printed, and any other action is ignored.
            val text = (members["text"] as JsonValue).asString()
            ToastUtils.show(text)
            return
        }
        if (action == "openWeb") {
            val url = (members["url"] as JsonValue).asString()
            // "system" true opens the external browser, false navigates to the in-app
            // webViewFragment with the URL in a Bundle, and an absent "system" also opens the
            // external browser.
            if (members.containsKey("system")) {
                if ((members["system"] as JsonValue).asBoolean()) {
                    BrowserLauncher.open(AppHolder.mainActivity as MainActivity, url)
                    return
                }
                val navController = (AppHolder.mainActivity as MainActivity).navControllerLazy.value as NavController
                val arguments = HashMap<String, Any?>()
                arguments["url"] = url
                val args = HashMap<String, Any?>()
                args.putAll(arguments)
                val bundle = Bundle()
                if (args.containsKey("url")) {
                    bundle.putString("url", args["url"] as String?)
                } else {
                    bundle.putString("url", "")
                }
                navController.navigate(R.id.webViewFragment, bundle)
                return
            }
            BrowserLauncher.open(AppHolder.mainActivity as MainActivity, url)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

public fun saturatedCast(value: Long): Int {
    // Out-of-range longs clamp to the Int limits, so 3000000000 becomes Int.MAX_VALUE.
    if (value > Int.MAX_VALUE) {
        return Int.MAX_VALUE
    }
    if (value < Int.MIN_VALUE) {
        return Int.MIN_VALUE
    }
    return value.toInt()
}

public fun startCoroutineCancellable(block: BinaryFunction, receiver: Any?, completion: Continuation<Any?>) {
    try {
        val intercepted = CoroutineIntrinsics.intercepted(
            CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion)
        )
        CoroutineIntrinsics.resumeCancellableWith(null, Result.success(Unit), intercepted)
    } catch (e: Throwable) {
        // A failure while creating or resuming is reported to completion and also rethrown to the
        // caller.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

// Reads a long system property, falling back to defaultValue and checking the allowed range
public fun systemProp(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
    var result = defaultValue
    val value: String? = try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    }
    if (value != null) {
        val parsed = value.toLongOrNull()
            ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
        result = parsed
        if (minValue > result || result > maxValue) {
            throw IllegalStateException(
                "System property '$propertyName' should be in range $minValue..$maxValue, but is '$result'"
            )
        }
    }
    return result
}

public fun systemProp(propertyName: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
    systemProp(defaultValue.toLong(), minValue.toLong(), maxValue.toLong(), propertyName).toInt()

public fun tableSet(index: Int, entry: Int, table: Any) {
    if (table is ByteArray) {
        // Narrowing keeps the low bits: 200 is stored as byte -56, and tableGet masks it back to
        // 200.
        table[index] = entry.toByte()
    } else if (table is ShortArray) {
        table[index] = entry.toShort()
    } else {
        (table as IntArray)[index] = entry
    }
}

public fun tableSize(expectedSize: Int): Int {
    // At least 4 buckets, however small expectedSize is.
    return Math.max(4, CommonHelpers.closedTableSize(expectedSize + 1, 1.0))
}

public fun tableGet(index: Int, table: Any): Int {
    if (table is ByteArray) {
        // Masking undoes sign extension, so byte and short slots read as 0..255 and 0..65535.
        return table[index].toInt() and 0xff
    }
    if (table is ShortArray) {
        return table[index].toInt() and 0xffff
    }
    return (table as IntArray)[index]
}

// Formats a long as an unsigned number in the given radix
public fun unsignedToString(radix: Int, value: Long): String {
    Preconditions.checkArgument(
        radix >= 2 && radix <= 36,
        "radix (%s) must be between Character.MIN_RADIX and Character.MAX_RADIX",
        radix
    )
    // Zero and positive values print the same signed or unsigned, so only negatives (2^63 and
    // above unsigned) take the paths below.
    if (value == 0L) {
        return "0"
    }
    if (value > 0L) {
        return value.toString(radix)
    }
    var pos = 64
    val buf = CharArray(64)
    val mask = radix - 1
    var rest = value
    // For a power-of-two radix each digit is the low bits under mask, shifted away with ushr;
    // radix 16 and -1 give sixteen f digits.
    if ((radix and mask) == 0) {
        val shift = Integer.numberOfTrailingZeros(radix)
        do {
            pos--
            buf[pos] = Character.forDigit(rest.toInt() and mask, radix)
            rest = rest ushr shift
        } while (rest != 0L)
    } else {
        // Otherwise one unsigned division by radix makes the quotient positive, the last digit is
        // the remainder, and plain signed division yields the rest; for even radixes (rest ushr 1)
        // / (radix / 2) equals that quotient. Radix 10 and -1 give quotient 1844674407370955161
        // and last digit 5, producing 18446744073709551615.
        var quotient = if ((radix and 1) == 0) {
            (rest ushr 1) / (radix ushr 1)
        } else {
            divideUnsigned(rest, radix.toLong())
        }
        val radixLong = radix.toLong()
        pos = 63
        buf[63] = Character.forDigit((rest - quotient * radixLong).toInt(), radix)
        while (quotient > 0L) {
            pos--
            buf[pos] = Character.forDigit((quotient % radixLong).toInt(), radix)
            quotient /= radixLong
        }
    }
    return String(buf, pos, 64 - pos)
}
