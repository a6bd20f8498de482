package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import unnamed.Json

/**
 * Response body of the app detail request, pairing the app record with a share value. Properties
 * are var, so the parsed object can be changed in place.
 */
@Keep
data class AppDetailResult(
    @Json("app")
    var app: AppDetailsBean,
    @Json("share")
    var share: String
)
