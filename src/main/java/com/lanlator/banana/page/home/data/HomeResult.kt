/*
 * Top-level home response parsed by Gson, pairing the JSON "banners" list with the recommendation
 * sections.
 */
package com.lanlator.banana.page.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeResult(
    @SerializedName("banners")
    val bannerBeans: List<BannerBean>,
    @SerializedName("home_recommend")
    val homeRecommend: List<HomeRecommend>
)
