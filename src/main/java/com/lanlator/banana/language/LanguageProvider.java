package com.lanlator.banana.language;

import unnamed.LanguageManager;
import unnamed.LazyValue;

public abstract class LanguageProvider {
    /**
     * The manager is created on the first getLanguageManager call and shared after that.
     */
    public static final LazyValue languageManager = kotlin.LazyKt.lazy(LanguageManagerKt$languageManager$2.INSTANCE);

    public static final LanguageManager getLanguageManager() {
        return (LanguageManager) languageManager.getValue();
    }
}
