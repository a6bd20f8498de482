package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Process
import java.util.Locale

typealias PreferenceHolder = com.lanlator.banana.storage.sp.PreferenceHolder

/** The stored language: language, country and variant of the chosen locale. */
typealias LanguageSettings = PreferenceSettings

object LocaleConstants {
    @JvmField
    val ENGLISH: Locale = Locale("en", "")

    @JvmField
    val SPANISH: Locale = Locale("es", "")

    @JvmField
    val PORTUGUESE: Locale = Locale("pt", "")
}

object AppLocales {
    @JvmField
    val FALLBACK: Locale = LocaleConstants.ENGLISH
}

object ProcessUtils {
    @JvmStatic
    fun getCurrentProcessName(): String? {
        val manager = AppHolder.context().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses can be null, and no entry may match this pid; either way the result
        // is null.
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}

/** The app's language: applied to the application and to each activity as it starts. */
class LanguageManager {
    /**
     * Until setLocale runs, this and wrap use English.
     */
    var currentLocale: Locale = AppLocales.FALLBACK
        private set

    val locale: Locale get() = currentLocale

    fun setLocale(locale: Locale) {
        currentLocale = locale
        // Also sets the JVM default, so Locale.getDefault() calls agree with the resources.
        Locale.setDefault(locale)
        val resources = AppHolder.context().resources
        // A copy is edited, so the live configuration changes only through updateConfiguration.
        val configuration = Configuration(resources.configuration).apply { setLocale(locale) }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Stores the choice, so it holds after a restart, and applies it. */
    fun updateLocale(locale: Locale) {
        // Saved before applying; an empty country or variant is stored as empty.
        LanguageSettings().apply {
            language = locale.language
            country = locale.country
            variant = locale.variant
        }
        setLocale(locale)
    }

    /** A context of [base] in the app's language, for an activity's attachBaseContext. */
    fun wrap(base: Context): Context =
        base.createConfigurationContext(Configuration(base.resources.configuration).apply { setLocale(currentLocale) })

    companion object {
        @JvmField
        val supportedLocales: List<Locale> =
            listOf(LocaleConstants.ENGLISH, LocaleConstants.SPANISH, LocaleConstants.PORTUGUESE)
    }
}
