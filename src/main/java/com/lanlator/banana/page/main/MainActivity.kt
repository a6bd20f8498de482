/*
 * Hosts the screens through the navigation component and owns the bottom navigation bar, both
 * AppLovin ads and the back callback. onCreate has to run before anything else uses it: it sets
 * the layout that navControllerLazy looks up, wires the bottom bar and loads the ads. Other
 * classes reach it through AppHolder to navigate, and the rewarded ad's listener acts on
 * pendingUrl.
 */
package com.lanlator.banana.page.main

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanlator.banana.R
import com.lanlator.banana.language.LanguageProvider
import com.lanlator.base.utils.ToastUtils
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.jvm.internal.Ref
import unnamed.AppComponent
import unnamed.AppHolder
import unnamed.BaseFragment
import unnamed.BindingFragment
import unnamed.DownloadPaths
import unnamed.MultiListener
import unnamed.MultiModeHandler
import unnamed.PermissionHelper
import unnamed.PreferenceStore
import unnamed.installApk

/**
 * The only activity: a navigation host with the bottom navigation, the interstitial and rewarded
 * ads, and the back handling that asks the current fragment first.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Lazy because the NavHostFragment exists only after setContentView in onCreate; reading it
     * earlier finds no fragment and the cast throws.
     */
    val navControllerLazy: Lazy<NavController> = lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /** The fragment whose view was created last. */
    var currentFragment: BindingFragment<*>? = null

    var installPending = false
    @JvmField
    var installReady = false
    /**
     * The download URL waiting on a reward; RewardListener installs its APK and then clears it.
     */
    var pendingUrl: String? = null
    var rewardReady = false
    var retryAttempt = 0.0

    lateinit var interstitialAd: MaxInterstitialAd
    lateinit var rewardAd: MaxRewardedAd

    val rewardAdEnabled: Boolean get() = PreferenceStore().showAd

    private val component get() = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = component.viewModelFactory

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageProvider.getLanguageManager().wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navController = navControllerLazy.value
        val bottomNav = findViewById<BottomNavigationView>(R.id.home_bottom_nav)!!
        NavigationUI.setupWithNavController(bottomNav, navController)
        // setupWithNavController installs its own item listener, and setting this one afterwards
        // replaces it. Taps therefore go to MultiModeHandler, while NavigationUI still updates the
        // checked item when the destination changes.
        bottomNav.setOnItemSelectedListener(MultiModeHandler(0, navController))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = currentFragment as? BaseFragment<*>
                // The fragment gets the first chance. The activity goes back itself when there is
                // no BaseFragment, when the fragment is not added, or when its onBackPressed
                // returns false.
                if (fragment?.let { it.isAdded && it.onBackPressed() } != true) handleBackPressed()
            }
        })

        interstitialAd = MaxInterstitialAd(getString(R.string.max_interstitial), this)
        interstitialAd.setListener(MultiListener(this, Ref.BooleanRef().apply { element = true }))
        interstitialAd.loadAd()
        rewardAd = MaxRewardedAd.getInstance(getString(R.string.max_reward), this)
        rewardAd.setListener(RewardListener())
        rewardAd.loadAd()
    }

    fun adManager(): MaxRewardedAd = rewardAd

    fun setBottomNavVisible(visible: Boolean) {
        findViewById<BottomNavigationView>(R.id.home_bottom_nav)?.isVisible = visible
    }

    /** Asks for storage access for downloads, then calls [listener] with the outcome. */
    fun requestStoragePermission(listener: (Boolean) -> Unit) {
        // From the R release on, all-files access is requested; earlier releases ask for write
        // access to external storage.
        PermissionHelper.requestPermission(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.MANAGE_EXTERNAL_STORAGE
            else Manifest.permission.WRITE_EXTERNAL_STORAGE,
            listener
        )
    }

    /** Goes one screen back, and leaves the app from the first one. */
    fun handleBackPressed() {
        // popBackStack returns false when there is nothing left to pop, and then the activity
        // closes.
        if (!navControllerLazy.value.popBackStack()) finish()
    }

    fun navigateBack() = handleBackPressed()

    fun backToHome() {
        // Pops back to home and keeps it. If home is not on the back stack, the pop returns false
        // and home is opened anew.
        if (!navControllerLazy.value.popBackStack(R.id.homeFragment, false)) {
            navControllerLazy.value.navigate(R.id.homeFragment)
        }
    }

    /** After the rewarded ad, the APK it was shown for is installed. */
    private inner class RewardListener : MaxRewardedAdListener {
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // With no pending URL, or no path for it because the download folder is not set yet,
            // nothing happens and pendingUrl keeps its value.
            val path = pendingUrl?.let { DownloadPaths.pathFor(it) } ?: return
            // Cleared before installing, so one reward installs the APK only once.
            pendingUrl = null
            installApk(this@MainActivity, path)
        }

        override fun onAdLoaded(ad: MaxAd) {}
        override fun onAdDisplayed(ad: MaxAd) {}
        override fun onAdClicked(ad: MaxAd) {}
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
        /**
         * A failed display or a closed ad loads a new one for next time; a failed load is not
         * retried here.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = rewardAd.loadAd()
        override fun onAdHidden(ad: MaxAd) = rewardAd.loadAd()
    }

    companion object {
        /** Shows an error code the API answered with. */
        fun showErrorCode(code: Int) {
            // ToastUtils shows it on the main thread from any caller; the code fills the format
            // spec of the string resource.
            ToastUtils.show(AppHolder.getString(com.lanlator.base.R.string.common_error_code).format(code))
        }
    }
}
