/*
 * Gson-mapped server reply holding a status code, optional payload, encryption flag and optional
 * message.
 */
package com.lanlator.banana.http

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseResult(@SerializedName("code") val code: Int, @SerializedName("data") val data: Any?, @SerializedName("encrypt") val encryption: Boolean, @SerializedName("msg") val msg: String?)
