/*
 * Tests the settings screen, opened from home's settings icon. One test checks the version text,
 * that the first row starts a chooser wrapping a VIEW intent, and that the privacy row loads the
 * privacy policy string in a web view. It also checks that language and back navigation lead home.
 * Another test picks the second language, saves it and checks that the new activity shows Spanish
 * text, then reruns App.onCreate to see the stored choice applied. The third calls the page's
 * BananaBridge to show a toast and open a new web view.
 */
package com.lanlator.banana

import android.content.Intent
import com.lanlator.banana.language.LanguageProvider
import com.lanlator.banana.page.home.HomeFragment
import com.lanlator.banana.page.language.LanguageFragment
import com.lanlator.banana.page.main.MainActivity
import com.lanlator.banana.page.settings.SettingsFragment
import com.lanlator.banana.page.webview.WebViewFragment
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppHolder
import unnamed.LanguageSettings
import unnamed.LocaleConstants

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestSupport() {

    /**
     * Each test ends by switching the language manager back to English, so a language chosen in
     * one test does not carry into the next.
     */
    @After
    fun english() = LanguageProvider.getLanguageManager().updateLocale(LocaleConstants.ENGLISH)

    private fun openSettings(activity: MainActivity): SettingsFragment {
        activity.shown<HomeFragment>().binding.ivSettings.performClick()
        return activity.shown()
    }

    @Test
    fun rowsOpenTheirPagesAndBackPopsSettings() {
        val activity = launch()
        var settings = openSettings(activity)
        assertEquals("1.0", settings.binding.versionText.text.toString())

        settings.binding.discordRow.performClick()
        // nextStartedActivity takes the next intent that Robolectric recorded as started from this
        // activity.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_VIEW, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        settings.binding.privacyRow.performClick()
        val web = activity.shown<WebViewFragment>()
        assertEquals(activity.getString(R.string.privacy_policy), shadowOf(web.binding.webView).lastLoadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        settings = activity.shown()

        settings.binding.languageRow.performClick()
        waitFor { activity.destination() == R.id.languageFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.destination() == R.id.settingsFragment }
        activity.shown<SettingsFragment>().binding.topBar.backView.performClick()
        waitFor { activity.destination() == R.id.homeFragment }
    }

    @Test
    fun aChosenLanguageShowsAndSurvivesARestart() {
        val activity = launch()
        openSettings(activity).binding.languageRow.performClick()
        val language = activity.shown<LanguageFragment>()
        // Position 1 of the choice list is expected to be Spanish, and the choice is stored as
        // "es" as soon as it is tapped, before saving.
        language.binding.rvChoice.let { list -> waitFor { list.findViewHolderForAdapterPosition(1) }.itemView.performClick() }
        assertEquals("es", LanguageSettings().language)
        language.binding.topBar.rightTextView.performClick()
        idle()
        // Saving recreates the main activity, so the wait reads AppHolder until it holds an
        // activity other than the original.
        val restarted = waitFor { AppHolder.mainActivity.takeIf { it !== activity } as? MainActivity }
        val recreated = restarted.shown<LanguageFragment>()
        assertEquals("Guardar", recreated.binding.topBar.rightTextView.text.toString())

        // A new process starts in English until App applies the stored choice.
        LanguageProvider.getLanguageManager().setLocale(LocaleConstants.ENGLISH)
        (RuntimeEnvironment.getApplication() as App).onCreate()
        assertEquals(Locale("es", ""), LanguageProvider.getLanguageManager().currentLocale)
    }

    @Test
    fun thePageBridgeShowsToastsAndOpensPages() {
        val activity = launch()
        openSettings(activity).binding.termsRow.performClick()
        val web = activity.shown<WebViewFragment>()
        val bridge = shadowOf(web.binding.webView).getJavascriptInterface("BananaBridge")
        // getJavascriptInterface hands back the bridge as a plain object, so postMessage is looked
        // up and called by reflection.
        bridge.javaClass.getMethod("postMessage", String::class.java, String::class.java).apply {
            isAccessible = true
            invoke(bridge, "showToast", """{"text":"hello"}""")
            idle()
            assertEquals("hello", lastToast())
            // "openWeb" with system false is expected to open the URL in a new in-app web view
            // rather than the one already shown.
            invoke(bridge, "openWeb", """{"url":"${server.baseUrl()}files/banner_1.png","system":false}""")
        }
        waitFor { activity.destination() == R.id.webViewFragment && activity.shown<WebViewFragment>() !== web }
        assertEquals("${server.baseUrl()}files/banner_1.png", shadowOf(activity.shown<WebViewFragment>().binding.webView).lastLoadedUrl)
    }
}
