/*
 * Carries the page, page size and rank tab, which Gson maps to snake_case keys for a rank list
 * request.
 */
package com.lanlator.banana.page.rank.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming these fields, which Gson reads by reflection.
 */
@Keep
data class RankRequest(
    @SerializedName("page")
    var page: Int,
    @SerializedName("page_size")
    val pageSize: Int,

    @SerializedName("rank_tab")
    val rankTab: Int
)
