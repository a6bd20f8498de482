/*
 * Relays Aria's download callbacks to the same-named methods of the AppDetailFragment given to
 * setListener. setListener has to come first: mTarget is lateinit, so an earlier event throws. A
 * target of any other type fails the cast.
 */
package com.lanlator.banana.page.appdetail

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Forwards Aria download events to the registered AppDetailFragment's annotated methods.
class `AppDetailFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {

    private lateinit var mTarget: AppDetailFragment

    override fun setListener(target: Any?) {
        mTarget = (target as AppDetailFragment)
    }

    override fun onPre(task: DownloadTask?) = mTarget.onPre(task)

    override fun onTaskComplete(task: DownloadTask?) = mTarget.onTaskComplete(task)

    override fun onTaskFail(task: DownloadTask?, e: Exception?) = mTarget.onTaskFail(task, e)

    override fun onTaskRunning(task: DownloadTask?) = mTarget.onTaskRunning(task)

    override fun onTaskStop(task: DownloadTask?) = mTarget.onTaskStop(task)
}
