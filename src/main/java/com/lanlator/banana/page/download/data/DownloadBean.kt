package com.lanlator.banana.page.download.data

import androidx.annotation.Keep

import unnamed.JsonKey

/**
 * Kept so shrinking does not rename the class or fields that the JsonKey names map onto.
 */
@Keep
data class DownloadBean(
    @JsonKey("id") val id: Int,
    @JsonKey("name") val name: String,
    @JsonKey("url") val url: String
)
