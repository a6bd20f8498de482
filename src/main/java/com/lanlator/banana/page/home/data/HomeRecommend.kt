package com.lanlator.banana.page.home.data

import androidx.annotation.Keep
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import unnamed.ml0

@Keep
data class HomeRecommend(
    @ml0("apps")
    val apps: List<AppDetailsBean>,
    @ml0("desc")
    val desc: String
)
