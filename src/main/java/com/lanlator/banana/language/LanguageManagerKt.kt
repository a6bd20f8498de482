/*
 * Supplies the fallback locale's language as the default language, and builds the LanguageManager
 * that LanguageProvider holds.
 */
package com.lanlator.banana.language

import unnamed.AppLocales
import unnamed.LanguageManager

typealias LanguageSettings = unnamed.LanguageSettings

object LanguageDefaults {
    fun getDefaultLanguage(): String = AppLocales.FALLBACK.language
}

// The initializer of LanguageProvider.languageManager.
internal object `LanguageManagerKt$languageManager$2` : () -> LanguageManager {
    override fun invoke(): LanguageManager = LanguageManager()
}
