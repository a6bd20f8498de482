// Stand-in for the appupdate library (not served): the download manager's owning activity and its download listener.
package com.azhon.appupdate.manager;

import android.app.Activity;

public class DownloadManager {
    private final String contextClsName;
    private Object onDownloadListener;

    public DownloadManager(Activity activity, Object onDownloadListener) {
        this.contextClsName = activity.getClass().getName();
        this.onDownloadListener = onDownloadListener;
    }

    /** Class name of the activity that created this manager. */
    public String getContextClsName$appupdate_release() {
        return contextClsName;
    }

    /** Drops the listener, so a destroyed activity is not called back. */
    public void clearListener() {
        onDownloadListener = null;
    }
}
