package com.lanlator.banana.page.search.data

import androidx.annotation.Keep
import unnamed.ml0

/**
 * Kept so the serializer can still find these fields by name after shrinking; the annotation
 * values are the wire keys.
 */
@Keep
data class SearchRequest (
    @ml0("key_word") var keyword: String,
    @ml0("page") var page: Int,
    @ml0("page_size") val limit: Int
) {
    /** Back to the first page, for a new keyword or a refresh. */
    fun reset() {
        page = 1
    }

    fun loadMore() {
        page++
    }
}
