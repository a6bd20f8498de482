/*
 * Relays Aria download events to a DownloadFragment and updates its list rows. setListener stores
 * the fragment that every callback reads, so it must be called before any event arrives. Each
 * callback acts just when the event's task key equals the fragment's taskUrl. Progress, stop and
 * failure events rewrite the status text of matching rows, while completion rebuilds the
 * fragment's list and resubmits it to the adapter.
 */
package com.lanlator.banana.page.download

import com.arialyy.aria.core.download.DownloadReceiver
import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.lanlator.base.R
import unnamed.DownloadItemViewHolder

// Forwards Aria download events to the registered DownloadFragment.
class `DownloadFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {

    private lateinit var mTarget: DownloadFragment

    /**
     * Casts the target to DownloadFragment, so a target of any other type makes the cast throw
     * ClassCastException.
     */
    override fun setListener(target: Any?) {
        mTarget = (target as DownloadFragment)
    }

    /**
     * Scans the list for entries with this task's key and writes into the row at the same adapter
     * position. A row with no bound holder is skipped, because findViewHolderForAdapterPosition
     * then returns null. A file size of zero shows the downloading text with "...", otherwise the
     * percent is shown, so 42 becomes "42%".
     */
    override fun onPre(task: DownloadTask?) {
        if (task != null && task.key == mTarget.taskUrl) {
            if (mTarget.list.isEmpty()) return
            mTarget.list.forEachIndexed { index, downloadEntity ->
                if (downloadEntity.key == task.key) {
                    (mTarget.binding!!.dfRv.findViewHolderForAdapterPosition(index) as? DownloadItemViewHolder)?.binding?.tvPer?.text = if (task.fileSize == 0L) mTarget.getString(R.string.common_downloading, "...") else task.percent.toString() + "%"
                }
            }
        }
    }

    /**
     * Re-reads completed tasks, then unfinished ones, drops entities whose str is null or empty,
     * and hands the new list to the adapter's differ. The empty-list tip is not updated here.
     */
    override fun onTaskComplete(task: DownloadTask?) {
        if (task != null && task.key == mTarget.taskUrl) {
            val receiver = DownloadReceiver(mTarget)
            val allNotCompleteTask = receiver.allNotCompleteTask?: listOf()
            val all = (receiver.allCompleteTask?: listOf()) + allNotCompleteTask
            mTarget.list = all.filter { it.str.isNullOrEmpty().not() }.toCollection(ArrayList())
            mTarget.downListAdapter.differ.submitList(mTarget.list)
        }
    }

    /**
     * Marks each matching row with the retry text; the exception is not used.
     */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        if (task != null && task.key == mTarget.taskUrl) {
            if (mTarget.list.isEmpty()) return
            mTarget.list.forEachIndexed { index, downloadEntity ->
                if (downloadEntity.key == task.key) {
                    (mTarget.binding!!.dfRv.findViewHolderForAdapterPosition(index) as? DownloadItemViewHolder)?.binding?.tvPer?.text = mTarget.getString(R.string.common_retry)
                }
            }
        }
    }

    override fun onTaskRunning(task: DownloadTask?) {
        if (task != null && task.key == mTarget.taskUrl) {
            if (mTarget.list.isEmpty()) return
            mTarget.list.forEachIndexed { index, downloadEntity ->
                if (downloadEntity.key == task.key) {
                    (mTarget.binding!!.dfRv.findViewHolderForAdapterPosition(index) as? DownloadItemViewHolder)?.binding?.tvPer?.text = if (task.fileSize == 0L) mTarget.getString(R.string.common_downloading, "...") else task.percent.toString() + "%"
                }
            }
        }
    }

    /**
     * Uses the same progress text as onTaskRunning, so a stopped row keeps its last percent.
     */
    override fun onTaskStop(task: DownloadTask?) {
        if (task != null && task.key == mTarget.taskUrl) {
            if (mTarget.list.isEmpty()) return
            mTarget.list.forEachIndexed { index, downloadEntity ->
                if (downloadEntity.key == task.key) {
                    (mTarget.binding!!.dfRv.findViewHolderForAdapterPosition(index) as? DownloadItemViewHolder)?.binding?.tvPer?.text = if (task.fileSize == 0L) mTarget.getString(R.string.common_downloading, "...") else task.percent.toString() + "%"
                }
            }
        }
    }
}
