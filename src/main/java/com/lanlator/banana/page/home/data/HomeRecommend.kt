/*
 * Gson-mapped recommendation section of the home response: a description string plus the app
 * detail beans listed under it.
 */
package com.lanlator.banana.page.home.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lanlator.banana.page.appdetail.data.AppDetailsBean

@Keep
data class HomeRecommend(
    @SerializedName("apps")
    val apps: List<AppDetailsBean>,
    @SerializedName("desc")
    val desc: String
)
