/*
 * A ViewModel for the language page that holds no state.
 */
package com.lanlator.banana.page.language

import androidx.lifecycle.ViewModel

class LanguageViewModel : ViewModel()
