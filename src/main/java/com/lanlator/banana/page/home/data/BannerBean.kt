package com.lanlator.banana.page.home.data

import androidx.annotation.Keep
import unnamed.ml0

@Keep
data class BannerBean(
    @ml0("action")
    val action: String,
    @ml0("image_url")
    val imageUrl: String
)
