/*
 * On a click, asks for storage permission on the app detail screen and passes the outcome to a
 * DownloadPermissionListener bound to the same fragment.
 */
package com.lanlator.banana.page.appdetail;

import android.Manifest;
import android.os.Build;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import unnamed.PermissionHelper;

public final class StoragePermissionClickListener implements View.OnClickListener {
    public final AppDetailFragment fragment;

    public StoragePermissionClickListener(AppDetailFragment appDetailFragment) {
        this.fragment = appDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        AppDetailFragment appDetailFragment = this.fragment;
        Intrinsics.checkNotNullParameter(appDetailFragment, "this$0");
        // Android 11 (API level 30, R) and later ask for the all-files-access permission; older
        // versions ask for write access to external storage.
        PermissionHelper.requestPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Manifest.permission.MANAGE_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE, new DownloadPermissionListener(appDetailFragment));
    }
}
