package com.lanlator.banana.page.category.data

import androidx.annotation.Keep
import unnamed.Json

@Keep
data class CategoryResult(
    @Json("categories")
    val categories: List<CategoryBean>
)

@Keep
data class CategoryBean(
    @Json("id")
    val id: Int,
    @Json("name")
    val name: String,
    @Json("icon_url")
    val iconUrl: String
)
