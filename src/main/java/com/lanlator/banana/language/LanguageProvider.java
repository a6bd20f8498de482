/*
 * Gives global access to one LanguageManager, which is created on the first getLanguageManager()
 * call and returned on every call after that.
 */
package com.lanlator.banana.language;

import unnamed.LanguageManager;
import kotlin.Lazy;


public abstract class LanguageProvider {
    public static final Lazy languageManager = kotlin.LazyKt.lazy(LanguageManagerKt$languageManager$2.INSTANCE);

    public static final LanguageManager getLanguageManager() {
        return (LanguageManager) languageManager.getValue();
    }
}
