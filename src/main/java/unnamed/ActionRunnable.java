/*
 * Runs one of several deferred actions chosen by kind, casting target and up to three arguments to
 * the types that kind expects. Kind 0 hands an event to a named transport backend and reports the
 * outcome through a callback. Kind 1 refreshes the action button on a download list row from the
 * app's installed version code and any downloaded file, and records in the main activity whether
 * an install is ready. The casts happen inside run, so a wrong argument type only fails when the
 * action runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.arialyy.aria.core.download.DownloadEntity;
import com.lanlator.banana.page.appdetail.data.AppDetailsBean;
import com.lanlator.banana.page.main.MainActivity;
import com.lanlator.base.R;

import java.io.File;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run, and each value fixes how target and the three arguments are cast.
     */
    public final int kind;
    public final Object target;
    public final Object argument1;
    public final Object argument2;
    public final Object argument3;

    public ActionRunnable(Object target, Object argument1, Object argument2, Object argument3, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument1 = argument1;
        this.argument2 = argument2;
        this.argument3 = argument3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventContext eventContext = (EventContext) argument1;
                String name = eventContext.backendName;
                ScheduleCallback callback = (ScheduleCallback) argument2;
                EventRecord event = (EventRecord) argument3;
                EventScheduler scheduler = (EventScheduler) target;
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the context's backend name; an unknown name goes
                    // to the callback as an IllegalArgumentException instead of being thrown.
                    EventBackend backend = scheduler.backendRegistry.getBackend(name);
                    if (backend == null) {
                        String message = "Transport backend '" + name + "' is not registered";
                        logger.warning(message);
                        callback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event first, and the decorated record, not the
                        // original one, is what gets stored.
                        EventRecord response = ((CctEventBackend) backend).decorate(event);
                        CriticalSectionGuard executor = scheduler.guard;
                        SchedulerTask task = new SchedulerTask(scheduler, 0, eventContext, response);
                        ((PersistentEventStore) executor).runCritical(task);
                        callback.onScheduled(null);
                    }
                } catch (Exception ex) {
                    // Any exception from the lookup, decoration or storage is logged with its
                    // message and then passed to the callback.
                    logger.warning("Error scheduling event " + ex.getMessage());
                    callback.onScheduled(ex);
                }
                break;
            }
            case 1: {
                DownloadItemViewHolder holder = (DownloadItemViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                DownloadListAdapter owner = (DownloadListAdapter) argument2;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ItemDownloadBinding binding = holder.binding;
                Context context = binding.root.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                AppDetailsBean bean = (AppDetailsBean) argument1;
                String packageName = bean.getPackageName();
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                // Stays null when the package name is empty or the package is not installed,
                // because getPackageInfo throws for an unknown package and the catch maps that to
                // null.
                Long installedVersion;
                if (!TextUtils.isEmpty(packageName)) {
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        // From API 28 (P) the long version code is read; older releases only
                        // expose the int versionCode, which is widened to long here.
                        installedVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                                ? packageManager.getPackageInfo(packageName, 0).getLongVersionCode()
                                : (long) packageManager.getPackageInfo(packageName, 0).versionCode;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        installedVersion = null;
                    }
                } else {
                    installedVersion = null;
                }
                AppCompatButton button = binding.actionButton;
                MainActivity activity = owner.activity;
                // Not installed: the row offers install only if a downloaded file exists at the
                // path derived from the link URL.
                if (installedVersion == null) {
                    String folder = DownloadPaths.baseDir;
                    Context appContext = binding.root.getContext();
                    Intrinsics.checkNotNullExpressionValue(appContext, "getContext(...)");
                    ContextHelper.prepare(appContext);
                    String path = DownloadPaths.pathForUrl(bean.getLinkUrl());
                    // A null or empty path counts as no download, so the row falls through to
                    // showing progress.
                    File file = (path == null || path.length() == 0) ? null : new File(path);
                    if (file != null && file.exists()) {
                        activity.installReady = true;
                        button.setText(AppHolder.getString(R.string.common_install));
                        button.setOnClickListener(new HolderClickListener(3, holder, bean));
                    } else {
                        activity.installReady = false;
                        // Shows the download entity's percent as plain text through
                        // String.valueOf, with no percent sign added.
                        button.setText(String.valueOf(((DownloadEntity) argument3).getPercent()));
                    }
                } else {
                    // An installed app never marks an install as ready, whether its version is
                    // current or older.
                    activity.installReady = false;
                    // Installed against offered version code: installed 15 with offered 15 shows
                    // open, while installed 12 with offered 15 shows update.
                    if (installedVersion >= bean.getVersionCode()) {
                        button.setText(AppHolder.getString(R.string.common_open));
                        button.setOnClickListener(new BeanClickListener(bean, 3));
                    } else {
                        button.setText(AppHolder.getString(R.string.common_updates));
                    }
                }
                break;
            }
            case 2: {
                String text = (String) argument2;
                Activity activity = (Activity) argument3;
                break;
            }
            case 3: {
                Long timestamp = (Long) argument2;
                break;
            }
            case 4: {
                MaxAdFormat format = (MaxAdFormat) argument2;
                break;
            }
            case 5: {
                Activity activity = (Activity) argument3;
                break;
            }
            case 6: {
                break;
            }
            default: {
                Context context = (Context) argument2;
            }
        }
    }
}
