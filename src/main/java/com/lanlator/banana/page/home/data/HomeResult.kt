package com.lanlator.banana.page.home.data

import androidx.annotation.Keep
import unnamed.ml0

@Keep
data class HomeResult(
    @ml0("banners")
    val bannerBeans: List<BannerBean>,
    @ml0("home_recommend")
    val homeRecommend: List<HomeRecommend>
)
