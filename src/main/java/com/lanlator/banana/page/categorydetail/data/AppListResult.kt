package com.lanlator.banana.page.categorydetail.data

import androidx.annotation.Keep
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import unnamed.JsonKey

/**
 * Apps may arrive under "apps" or "pkgs"; has and total describe further pages.
 */
@Keep
data class AppListResult(
    @JsonKey(value = "apps", alternate = ["pkgs"])
    var apps: List<AppDetailsBean>,
    @JsonKey("has")
    val has: Boolean,
    @JsonKey("total")
    val total: Int
)
