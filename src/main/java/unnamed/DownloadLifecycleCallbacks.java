/*
 * Application-wide activity lifecycle observer that detaches the download manager's listener when
 * the activity it belongs to is destroyed. Only onActivityDestroyed acts; every other callback
 * just checks that its arguments are non-null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.azhon.appupdate.manager.DownloadManager;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final DownloadManager downloadManager;

    public DownloadLifecycleCallbacks(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        DownloadManager downloadManager = this.downloadManager;
        // The manager keeps its owning context as a class name, so the match is by fully qualified
        // class name: destroying any instance of that activity class clears the listener, not only
        // the instance that set it.
        String contextClsName$appupdate_release = downloadManager.getContextClsName$appupdate_release();
        String name = activity.getClass().getName();
        // areEqual treats a null stored name against a real class name as unequal, so nothing is
        // cleared when no name was recorded.
        if (Intrinsics.areEqual(contextClsName$appupdate_release, name)) {
            downloadManager.clearListener();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
