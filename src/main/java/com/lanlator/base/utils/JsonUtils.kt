/*
 * Shares one Gson instance for JSON conversion across the app.
 */
package com.lanlator.base.utils

import com.google.gson.Gson

object JsonUtils {
    @JvmField
    val converter: Gson = Gson()
}
