package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import unnamed.Json

/**
 * Request body that sends a single numeric id under the JSON key "id".
 */
@Keep
data class IdRequest(
    @Json("id")
    val id: Long
)
