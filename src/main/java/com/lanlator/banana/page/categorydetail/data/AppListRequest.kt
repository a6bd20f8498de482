package com.lanlator.banana.page.categorydetail.data

import androidx.annotation.Keep
import unnamed.JsonKey

/**
 * Request body for one page of a category's app list; page is var so the same request can be
 * advanced for the next page.
 */
@Keep
data class AppListRequest(
    @JsonKey("app_tab")
    val appTab: Int,
    @JsonKey("category_id")
    val categoryId: Int,
    @JsonKey("page")
    var page: Int,
    @JsonKey("page_size")
    val pageSize: Int
)
