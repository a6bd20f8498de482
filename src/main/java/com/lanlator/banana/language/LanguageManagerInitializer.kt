/*
 * Factory for a LanguageSettings whose language starts at LanguageDefaults' default language.
 */
package com.lanlator.banana.language

internal object LanguageManagerInitializer : () -> LanguageSettings {
    override fun invoke(): LanguageSettings {
        return LanguageSettings().apply {
            language = LanguageDefaults.getDefaultLanguage()
        }
    }
}
