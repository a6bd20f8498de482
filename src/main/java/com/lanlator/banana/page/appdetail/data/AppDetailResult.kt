/*
 * Gson model pairing one app's details with a share string from the same JSON object.
 */
package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppDetailResult(
    @SerializedName("app")
    var app: AppDetailsBean,
    @SerializedName("share")
    var share: String
)
