package com.lanlator.banana.page.download.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Kept so shrinking does not rename the class or fields that the SerializedName keys map onto.
 */
@Keep
data class DownloadBean(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String
)
