/*
 * Gson-parsed page of category apps, with a has flag and the total count.
 */
package com.lanlator.banana.page.categorydetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lanlator.banana.page.appdetail.data.AppDetailsBean

/**
 * The apps field is filled from either the "apps" key or the "pkgs" key, so both response shapes
 * parse into this class.
 */
@Keep
data class AppListResult(
    @SerializedName(value = "apps", alternate = ["pkgs"])
    var apps: List<AppDetailsBean>,
    @SerializedName("has")
    val has: Boolean,
    @SerializedName("total")
    val total: Int
)
