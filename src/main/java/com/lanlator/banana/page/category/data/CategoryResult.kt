/*
 * Gson models of the category answer; @Keep stops code shrinking from removing or renaming these
 * classes and fields, which Gson fills by reflection.
 */
package com.lanlator.banana.page.category.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryResult(
    @SerializedName("categories")
    val categories: List<CategoryBean>
)

@Keep
data class CategoryBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon_url")
    val iconUrl: String
)
