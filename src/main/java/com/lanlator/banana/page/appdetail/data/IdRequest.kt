/*
 * Gson model wrapping a single Long under the JSON key id.
 */
package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IdRequest(
    @SerializedName("id")
    val id: Long
)
