/*
 * Lists Aria download records in a RecyclerView, lets a tap stop or resume a task and a delete
 * button remove one, and shows a banner ad. initView creates the adapter, and loadData fills list,
 * so both must have run before the delete handler or any download event uses these fields. The
 * listener proxy in this package reads list, binding, downListAdapter and taskUrl directly, and
 * replaces list when a task completes.
 */
package com.lanlator.banana.page.download

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.applovin.mediation.ads.MaxAdView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.AriaManager
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadReceiver
import com.lanlator.banana.R
import com.lanlator.banana.page.main.MainActivity
import unnamed.BaseFragment
import unnamed.DownloadListAdapter
import unnamed.FragmentDownloadBinding

class DownloadFragment : BaseFragment<FragmentDownloadBinding>() {

    /**
     * Completed tasks come first, then unfinished ones, and entities with a null or empty str are
     * dropped. For example, two completed tasks and one unfinished task, where one of them has an
     * empty str, leave a list of two and hide the tip.
     */
    override fun loadData() {
        val receiver = DownloadReceiver(this)
        val allNotCompleteTask = receiver.allNotCompleteTask?: listOf()
        val allCompleteTask = receiver.allCompleteTask?: listOf()
        val all = allCompleteTask + allNotCompleteTask
        list = all.filter { it.str.isNullOrEmpty().not() }.toCollection(ArrayList())
        binding!!.tvTips.isVisible = list.isEmpty()
        downListAdapter.differ.submitList(list)
    }

    override fun getViewBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentDownloadBinding {
        return FragmentDownloadBinding.inflate(inflater, group, false)
    }

    override fun initListener() {

    }

    /**
     * Kept so that an earlier banner can be destroyed when initView runs again and in onDestroy.
     */
    private var adView: MaxAdView? = null



    lateinit var list: java.util.ArrayList<DownloadEntity>

    lateinit var downListAdapter: DownloadListAdapter

    override fun initView() {
        setPageName("DownloadFragment")
        initTopBar(binding!!.topBar)
        binding!!.topBar.setBackDisable()
        Aria.download(this).register()
        downListAdapter = DownloadListAdapter(requireActivity() as MainActivity)
        binding!!.dfRv.adapter = downListAdapter
        binding!!.dfRv.layoutManager = LinearLayoutManager(requireContext())

        // Deletes the record through AriaManager, then rebuilds and resubmits the list the same
        // way loadData does, so the tip's visibility follows the new size.
        downListAdapter.deleteClickListener = { _, item ->
            AriaManager.getInstance().delRecord(item.taskType, item.filePath, true)
            val receiver = DownloadReceiver(this)
            val allNotCompleteTask = receiver.allNotCompleteTask?: listOf()
            val all = (receiver.allCompleteTask?: listOf()) + allNotCompleteTask
            list = all.filter { it.str.isNullOrEmpty().not() }.toCollection(ArrayList())
            binding!!.tvTips.isVisible = list.isEmpty()
            downListAdapter.differ.submitList(list)
        }

        // A running task is stopped. Any other task is resumed after its url becomes taskUrl, so
        // the proxy then reacts to that task's events. Stopping a task leaves taskUrl unchanged.
        downListAdapter.clickListener = { _, item ->
            if (Aria.download(this)
                    .load(item.id)
                    .isRunning()
            ) {
                Aria.download(this)
                    .load(item.id).ignoreCheckPermissions().stop()
            } else {
                taskUrl = item.url
                Aria.download(this)
                    .load(item.id).ignoreCheckPermissions().resume()
            }
        }
        binding!!.bannerAd.isVisible = true
        // Clears the container and destroys any earlier ad view, so repeated calls keep a single
        // banner.
        binding!!.bannerAd.removeAllViews()
        adView?.destroy()
        adView = MaxAdView(getString(R.string.max_banner), requireContext())
        val height = resources.getDimensionPixelSize(R.dimen.banner_height)
        adView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        binding!!.bannerAd.addView(adView)
        adView!!.loadAd()
    }

    var taskUrl =""

    /**
     * Sends the user home through MainActivity and returns true to mark the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        (requireActivity() as MainActivity).backToHome()
        return true
    }

    /**
     * Frees the ad and unregisters from Aria before the base class's teardown.
     */
    override fun onDestroy() {
        adView?.destroy()
        Aria.download(this).unRegister()
        super.onDestroy()
    }
}
