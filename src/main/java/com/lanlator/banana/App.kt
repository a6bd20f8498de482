/*
 * Sets up the application when a process starts. onCreate finds the current process name by
 * matching its pid against the running processes, and only the main process stores the app in
 * AppHolder, registers activity callbacks, runs AppInitializer, enables analytics collection,
 * restores the language and configures the refresh header and footer. Push channel, download and
 * AppLovin setup run in every process. setupLanguage resolves a locale from saved settings, then
 * the resource configuration, then the JVM default, then AppLocales.FALLBACK, and
 * onConfigurationChanged reapplies the manager's current locale after each configuration change.
 */
package com.lanlator.banana

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDex
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.arialyy.aria.core.Aria
import com.lanlator.banana.language.LanguageProvider
import com.lanlator.banana.push.manager.PushManagerHolder
import com.lanlator.banana.stat.standard.StandardStats
import com.lanlator.base.utils.AppActivityCallbacks
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import unnamed.AppHolder
import unnamed.AppInitializer
import unnamed.AppLocales
import unnamed.EventConfig
import unnamed.LanguageManager
import unnamed.LanguageSettings
import unnamed.MultiModeHandler
import unnamed.NotificationChannels
import unnamed.NotificationSetup
import unnamed.ProcessUtils

@HiltAndroidApp
class App : Hilt_App() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed in attachBaseContext, which runs before onCreate, so secondary dex
        // classes load before any other initialization.
        MultiDex.install(this)
        android.support.multidex.MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val languageManager = LanguageProvider.getLanguageManager()
        // The locale the manager already holds is set again, so a configuration change does not
        // leave a different locale in place.
        languageManager.setLocale(languageManager.currentLocale)
    }

    override fun onCreate() {
        super.onCreate()
        // 进程多次启动，这里可能会被多次执行
        val myPid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName: String? = null
        // The loop stops at the first entry with a matching pid; if no entry matches, processName
        // stays null and the process is treated as non-main.
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == myPid) {
                processName = info.processName
                break
            }
        }
        // Only an exact, case-insensitive match with packageName counts, so a secondary process
        // named like "pkg:push" is not main.
        val isMainProcess: Boolean =
            !TextUtils.isEmpty(processName) && processName!!.equals(packageName, ignoreCase = true)
        // 以下仅在主进程执行
        if (isMainProcess) {
            AppHolder.app = this
            AppHolder.appContext = this
            registerActivityLifecycleCallbacks(AppActivityCallbacks())

            // 注册时区规则初始化器（仅一次）
            AppInitializer.init(this)
            StandardStats.firebaseAnalytics.setAnalyticsCollectionEnabled(true)

            // 初始化语言
            setupLanguage()

            // These creators are global defaults for every SmartRefreshLayout built afterwards in
            // this process.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
            // The footer texts are static fields filled once from string resources here;
            // onConfigurationChanged does not refresh them.
            ClassicsFooter.REFRESH_FOOTER_PULLING = getString(com.lanlator.base.R.string.footer_pulling)
            ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(com.lanlator.base.R.string.footer_release)
            ClassicsFooter.REFRESH_FOOTER_LOADING = getString(com.lanlator.base.R.string.footer_loading)
            ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(com.lanlator.base.R.string.footer_refreshing)
            ClassicsFooter.REFRESH_FOOTER_FINISH = getString(com.lanlator.base.R.string.footer_finish)
            ClassicsFooter.REFRESH_FOOTER_FAILED = getString(com.lanlator.base.R.string.footer_failed)
            ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(com.lanlator.base.R.string.footer_nothing)
        }
        // These three calls sit outside the isMainProcess check, so they run in every process of
        // the app.
        setupPush(this)
        setupDownload(this)
        setupMax(this)
    }

    private fun setupMax(context: Context) {
        // The mediation provider and mute flag are set before initializeSdk; the privacy flags and
        // logging are set after it.
        AppLovinSdk.getInstance(context).setMediationProvider("max")
        AppLovinSdk.getInstance(context).settings.setMuted(true)
        AppLovinSdk.initializeSdk(
            context,
            MultiModeHandler(0, this))
        // The privacy values are fixed constants here, not read from any stored user choice.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context)
        // set user's consent to GDPR
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        // for CCPA compliance
        AppLovinPrivacySettings.setDoNotSell(true, context)
        // 关闭打印
        AppLovinSdk.getInstance(context).settings.isVerboseLogging = false
    }

    private fun setupDownload(context: Context?) {
        Aria.init(context)
    }

    private fun setupPush(context: Context) {
        val pushManager = PushManagerHolder.get()
        pushManager.setEventConfig(EventConfig(17))
        val channelName = context.getString(R.string.channel_event)
        // Notification channels exist only from API 26; below that, only the event config is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道
            NotificationSetup.prepare()
            val notificationChannel = NotificationChannels.create(channelName, channelName)
            notificationChannel.description = channelName
            NotificationChannels.register(notificationChannel)
            // If the service lookup yields null, channel creation is skipped without error.
            val manager = AppHolder.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            manager?.createNotificationChannel(notificationChannel)
        }
    }

    private fun setupLanguage() {
        val languageManager = LanguageProvider.getLanguageManager()
        // UI 进程的进程名不含 ":"
        val processName = ProcessUtils.getCurrentProcessName()
        // A null process name also returns early, so no locale is applied.
        if (processName == null || processName.contains(":")) {
            Log.i("tag_language", "init, is not ui process")
            return
        }
        // An empty saved language means nothing was stored and yields a null locale; a null
        // language, country or variant throws at the !! operator.
        val language = LanguageSettings().language!!
        var locale: Locale? = if (language.isEmpty()) {
            null
        } else {
            val country = LanguageSettings().country
            val variant = LanguageSettings().variant
            Locale(language, country!!, variant!!)
        }
        if (locale == null) {
            Log.d("tag_language", "init, saved locale is null")
            try {
                // Only the language is kept: a system locale of zh_CN becomes Locale("zh", "").
                // Any Throwable leaves locale null for the next fallback.
                locale = Locale(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        AppHolder.context().getResources()
                            .getConfiguration().getLocales().get(0).getLanguage()
                    } else {
                        AppHolder.context().getResources()
                            .getConfiguration().locale.getLanguage()
                    }, ""
                )
            } catch (ignored: Throwable) {
            }
        }
        if (locale == null) {
            Log.d("tag_language", "init, app locale is null")
            locale = Locale.getDefault()
        }
        if (locale == null) {
            Log.d("tag_language", "init, default locale is null")
            locale = AppLocales.FALLBACK
        }
        Log.d("tag_language", "init, locale:$locale")
        // Matching uses Locale equality over language, country and variant, so Locale("zh", "")
        // does not match a list holding only zh_CN and falls back.
        if (!LanguageManager.supportedLocales.contains(locale)) {
            Log.i("tag_language", "init, $locale un support")
            locale = AppLocales.FALLBACK
        }
        languageManager.setLocale(locale)
    }

    companion object {
        const val ZERO: Int = 0
    }
}
