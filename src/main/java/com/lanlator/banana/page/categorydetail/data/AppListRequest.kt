/*
 * Request body for fetching one page of apps in a category, serialized by Gson under snake_case
 * keys.
 */
package com.lanlator.banana.page.categorydetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Of these fields, only page is mutable, so the same request can be reused for later pages.
 */
@Keep
data class AppListRequest(
    @SerializedName("app_tab")
    val appTab: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("page")
    var page: Int,
    @SerializedName("page_size")
    val pageSize: Int
)
