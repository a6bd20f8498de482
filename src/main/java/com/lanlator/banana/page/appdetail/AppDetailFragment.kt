/*
 * Shows one app's detail page and drives its single download, install or open button. fetchData
 * observes the detail result in the shared view model and fills in the header, rating, summary and
 * screenshots. setDownloadBtnStatus then picks the button state from the installed version and
 * from any APK already on disk, and onResume repeats that choice from the cached result. Taps go
 * through DownloadPermissionListener, which records downloadUrl and downloadTaskId on this
 * fragment. Aria delivers task callbacks here only after initView registers the fragment, each
 * callback ignores tasks whose key differs from downloadUrl, and onDestroy unregisters Aria and
 * destroys the banner.
 */
package com.lanlator.banana.page.appdetail

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.applovin.mediation.ads.MaxAdView
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.lanlator.banana.R
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.base.utils.ToastUtils
import java.io.File
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.ApiResult
import unnamed.AppDetailFragmentArgs
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.CollapsingListener
import unnamed.CommonDialogBuilder
import unnamed.DownloadPaths
import unnamed.DrawableUtils
import unnamed.FragmentAppDetailBinding
import unnamed.HtmlImageGetter
import unnamed.IconTransformation
import unnamed.RightViewClickListener
import unnamed.ScreenshotAdapter
import unnamed.findNavControllerSafely
import unnamed.fromHtml
import unnamed.getStatusBarHeight
import unnamed.installApk
import unnamed.prepareDownloadDir
import unnamed.setVisible

class AppDetailFragment : BaseFragment<FragmentAppDetailBinding>() {
    private val navArgs by navArgs<AppDetailFragmentArgs>()

    /**
     * Scoped to the activity, so DownloadPermissionListener reads the same detail result through
     * fragment.viewModel.
     */
    val viewModel: AppDetailViewModel by activityViewModels()

    /**
     * Assigned in initView and read when a Success result arrives; being lateinit, it throws if a
     * result is delivered before initView has run.
     */
    lateinit var screenshotAdapter: ScreenshotAdapter

    var adView: MaxAdView? = null

    /**
     * A value of -1 means no Aria task exists yet. startDownload creates a task when it sees -1,
     * and onTaskFail sets it back to -1 so the next tap starts a new task instead of resuming the
     * failed one.
     */
    var downloadTaskId: Long = -1

    /**
     * Set by startDownload to the URL it hands to Aria; every download callback below compares the
     * task key against it.
     */
    var downloadUrl: String = ""

    override fun fetchData() {
        // Observed with the fragment itself as owner. A Success with null data changes nothing,
        // and a Failure only shows the network-error toast.
        viewModel.detailLiveData.observe(this) {
            when (it) {
                is ApiResult.Success -> it.data?.let { data ->
                    binding.ivImage.load(data.app.cover) {
                        target(binding.ivImage)
                        placeholder(R.color.navigation_color)
                        error(com.lanlator.base.R.color.black)
                    }

                    binding.ivIcon.background = DrawableUtils.roundedRect(
                        binding.root.context,
                        R.color.text_color,
                        8f
                    )

                    binding.ivIcon.load(data.app.iconUrl) {
                        target(binding.ivIcon)
                        placeholder(R.color.navigation_color)
                        error(R.color.navigation_color)
                        transformations(IconTransformation())
                    }

                    binding.tvFeature.setVisible(data.app.features.isNotBlank())

                    binding.tvFeature.background = DrawableUtils.roundedRect(
                        binding.root.context,
                        R.color.feature_background,
                        6f
                    )

                    binding.tvName.text = data.app.name
                    binding.tvLatestVersion.text = getString(
                        com.lanlator.base.R.string.common_latest_version,
                        data.app.versionName
                    )
                    // updateTime is in seconds, so it is multiplied by 1000L to give the
                    // milliseconds Date expects, then formatted as year-month-day.
                    binding.tvUpdateTime.text = getString(
                        com.lanlator.base.R.string.common_update_time,
                        "${
                            SimpleDateFormat("yyyy-MM-dd").format(Date(data.app.updateTime * 1000L))
                        }"
                    )
                    binding.tvFeature.text = data.app.features
                    // The rating is stored at ten times its shown scale. Dividing by 10 to one
                    // decimal place with HALF_UP turns 87 into 8.7 and 45 into 4.5.
                    binding.tvRating.text =
                        ((data.app.rating.toDouble()).toBigDecimal()
                            .divide((10.toDouble()).toBigDecimal(), 1, RoundingMode.HALF_UP)
                                .toDouble()
                                    ).toString()
                    binding.tvDownloads.text = getString(
                        com.lanlator.base.R.string.common_downloads,
                        data.app.downloadCount
                    )

                    // The button depends on the installed package and on any finished APK, so it
                    // is recomputed on every result.
                    setDownloadBtnStatus(
                        data.app.versionCode,
                        data.app.packageName,
                        data.app.size,
                        data.app.linkUrl
                    )

                    binding.tvSummary.text =
                        if (data.app.summary.isBlank()) {
                            "N/A"
                        } else {
                            data.app.summary.fromHtml(HtmlImageGetter(binding.tvSummary))
                        }

                    // An empty screenshot list leaves whatever the adapter already holds.
                    if (data.app.screenshot.isNotEmpty()) {
                        screenshotAdapter.submitList(data.app.screenshot)
                    }
                }

                is ApiResult.Failure -> ToastUtils.show(AppHolder.getString(com.lanlator.base.R.string.common_network_error))
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentAppDetailBinding {
        return FragmentAppDetailBinding.inflate(inflater, parent, false)
    }

    override fun isSwipeEnabled(): Boolean = false

    override fun loadData() {
        // rewardReady is set again on every load, so each opened detail page can offer the reward
        // dialog until the dialog's confirm clears the flag.
        viewModel.getAppDetail(navArgs.appId)
        (requireActivity() as MainActivity).rewardReady = true
    }

    override fun initView() {
        trackPage("AppDetailFragment")
        binding.topBar.setTitle(navArgs.name)

        // Extend the toolbar below the status bar
        val toolbar = binding.topToolbar
        val statusBarHeight = getStatusBarHeight(requireActivity().window, requireContext())
        val layoutParams = toolbar.layoutParams
        val height = layoutParams.height
        // A fixed pixel height can be grown at once. WRAP_CONTENT and MATCH_PARENT are flag
        // values, so the real height is only known after layout and is read in a posted runnable.
        // For example, a fixed 168 px toolbar under a 72 px status bar becomes 240 px tall, and
        // its top padding grows by 72.
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = height + statusBarHeight
            toolbar.setPadding(
                toolbar.paddingLeft,
                toolbar.paddingTop + statusBarHeight,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
        } else {
            toolbar.post {
                layoutParams.height = toolbar.height + statusBarHeight
                toolbar.setPadding(
                    toolbar.paddingLeft,
                    toolbar.paddingTop + statusBarHeight,
                    toolbar.paddingRight,
                    toolbar.paddingBottom
                )
                // Reassigning layoutParams after layout makes the toolbar re-measure at the new
                // height.
                toolbar.layoutParams = layoutParams
            }
        }
        binding.topBar.setBackCallback {
            findNavControllerSafely(R.id.appDetailFragment)?.popBackStack()
        }
        binding.topBar.rightView.setOnClickListener(RightViewClickListener(this, 0))

        binding.clDownload.background =
            DrawableUtils.roundedRect(requireContext(), R.color.main, 24f)
        binding.ctl.setCollapseListener(CollapsingListener(this))
        // This is only the first handler; setDownloadBtnStatus replaces it once a detail result
        // arrives.
        binding.clDownload.setOnClickListener {
            (requireActivity() as MainActivity).requestStoragePermission(
                DownloadPermissionListener(this@AppDetailFragment)
            )
        }
        // Lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        // Without this registration the @Download callbacks below are never called; onDestroy
        // undoes it.
        Aria.download(this@AppDetailFragment).register()
        binding.bannerAd.setVisible(true)
        binding.bannerAd.removeAllViews()
        // A banner left from an earlier initView call is destroyed before the new one replaces it,
        // so only one MaxAdView stays live.
        adView?.destroy()
        adView = MaxAdView(getString(R.string.max_banner), requireContext())
        val bannerHeight = resources.getDimensionPixelSize(R.dimen.banner_height)
        adView!!.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight
        )
        binding.bannerAd.addView(adView)

        adView!!.loadAd()

        screenshotAdapter = ScreenshotAdapter()

        binding.hrvScreenshot.adapter = screenshotAdapter
        binding.hrvScreenshot.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.HORIZONTAL, false
        )
    }

    /**
     * Chooses one of four states: install an APK that is already downloaded, download, open, or
     * update. For example, an installed versionCode of 120 against a server value of 121 gives the
     * update label, while 121 or higher gives open.
     */
    private fun setDownloadBtnStatus(
        versionCode: Long,
        packageName: String,
        size: String,
        url: String
    ) {
        val ctx = requireContext()

        // An empty packageName has nothing to look up. getPackageInfo throws when the package is
        // not installed, and that case also yields null.
        val installedVersionCode: Long? = if (packageName.isEmpty()) {
            null
        } else {
            try {
                val pm = ctx.packageManager
                // longVersionCode exists from API 28 on; older releases only have the int
                // versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pm.getPackageInfo(packageName, 0).longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(packageName, 0).versionCode.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        if (installedVersionCode == null) {
            prepareDownloadDir(requireContext())
            // pathFor may return null or empty, and then no local APK counts as present.
            val apkPath = DownloadPaths.pathFor(url)
            val apkFile = if (!apkPath.isNullOrEmpty()) File(apkPath) else null
            if (apkFile != null && apkFile.exists()) {
                (requireActivity() as MainActivity).installPending = true
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_install)
                binding.clDownload.setOnClickListener {
                    val activity = requireActivity() as MainActivity
                    // When a reward ad is ready, installing goes through the dialog, whose confirm
                    // hands url to the activity through ShowAdAction instead of installing here.
                    if (activity.rewardReady && activity.adManager().isReady()) {
                        val dialog = CommonDialogBuilder().apply {
                            content = getString(com.lanlator.base.R.string.ads_reward_download_content)
                            closeable = true
                            confirmText = getString(com.lanlator.base.R.string.ads_reward_download_btn)
                            onConfirm = ShowAdAction(this@AppDetailFragment, url)
                        }.build()
                        dialog.show(parentFragmentManager, "CommonDialog")
                    } else {
                        installApk(requireContext(), apkFile.path)
                    }
                }
            } else {
                (requireActivity() as MainActivity).installPending = false
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_download_by_size, size)
                binding.clDownload.setOnClickListener(StoragePermissionClickListener(this))
            }
        } else {
            (requireActivity() as MainActivity).installPending = false
            // Equal version codes count as up to date.
            if (installedVersionCode >= versionCode) {
                binding.ivDownload.setVisible(false)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_open)
                binding.clDownload.setOnClickListener {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, and the tap then does nothing.
                    val intent = requireContext().packageManager.getLaunchIntentForPackage(packageName)
                    if (intent != null) startActivity(intent)
                }
            } else {
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_updates)
            }
        }
    }

    override fun onDestroy() {
        Aria.download(this).unRegister()
        adView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the installed state from the cached result on returning, for example from the
        // installer or from the launched app.
        viewModel.detailLiveData.value?.data?.app?.let { app ->
            setDownloadBtnStatus(app.versionCode, app.packageName, app.size, app.linkUrl)
        }
    }

    // Download callbacks, dispatched by Aria after register()

    @Download.onPre
    fun onPre(task: DownloadTask?) {
        // Each callback checks the key, so events from other Aria downloads leave this page's
        // button alone.
        if (task != null && task.key == downloadUrl) {
            binding.ivDownload.setVisible(false)
            binding.tvDownload.text =
                getString(com.lanlator.base.R.string.common_downloading, "")
        }
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask?) {
        // The finished file sits at the same pathFor(task.key) location that startDownload passed
        // to Aria.
        if (task != null && task.key == downloadUrl) {
            binding.ivDownload.setVisible(false)
            binding.tvDownload.text = getString(com.lanlator.base.R.string.common_install)
            prepareDownloadDir(requireContext())
            val apkPath = DownloadPaths.pathFor(task.key)
            if (apkPath != null) {
                installApk(requireContext(), apkPath)
            }
        }
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask?, e: Exception?) {
        if (task != null && task.key == downloadUrl) {
            // Cancelling and resetting downloadTaskId makes the next tap create a fresh task
            // rather than resume this one.
            task.cancel()
            downloadTaskId = -1
            binding.ivDownload.setVisible(false)
            binding.tvDownload.text = getString(com.lanlator.base.R.string.common_retry)
        }
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask?) {
        if (task != null && task.key == downloadUrl) {
            binding.ivDownload.setVisible(false)
            // With a zero file size there is no usable speed or percentage to show, so a
            // placeholder appears instead.
            if (task.fileSize == 0L) {
                binding.tvDownload.text =
                    getString(com.lanlator.base.R.string.common_downloading, "...")
            } else {
                binding.tvDownload.text =
                    getString(com.lanlator.base.R.string.common_downloading,
                        "${task.convertSpeed}(${task.percent}%)")
            }
        }
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask?) {
        if (task != null && task.key == downloadUrl) {
            binding.ivDownload.setVisible(false)
            // Shows the percentage reached; the next tap resumes this task from there.
            binding.tvDownload.text =
                getString(com.lanlator.base.R.string.common_resume, task.percent)
        }
    }
}
