package com.lanlator.banana.page.search.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept so the serializer can still find these fields by name after shrinking; the annotation
 * values are the wire keys.
 */
@Keep
data class SearchRequest (
    @SerializedName("key_word") var keyword: String,
    @SerializedName("page") var page: Int,
    @SerializedName("page_size") val limit: Int
) {
    /** Back to the first page, for a new keyword or a refresh. */
    fun reset() {
        page = 1
    }

    fun loadMore() {
        page++
    }
}
