/*
 * Gson-mapped home banner with an action string and an image URL, kept by @Keep.
 */
package com.lanlator.banana.page.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BannerBean(
    @SerializedName("action")
    val action: String,
    @SerializedName("image_url")
    val imageUrl: String
)
