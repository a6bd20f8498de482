/*
 * Holds one app's details as Gson reads them from JSON, each camelCase property bound by
 * @SerializedName to its snake_case key. Instances are nested as the app field of AppDetailResult,
 * yet carry their own share string as well. Identifiers, creation and update times and versionCode
 * are Long, while releasedTime, rating and ratingCount are Int, and size and downloadCount stay as
 * strings.
 */
package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppDetailsBean(
    @SerializedName("category")
    val category: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("summary")
    val summary: String, /* 摘要 */
    @SerializedName("developer_name")
    val developerName: String, /* 开发者名字 */
    @SerializedName("features")
    val features: String, /* 特色 */
    @SerializedName("icon_url")
    val iconUrl: String, /* 图标地址 */
    @SerializedName("id")
    val id: Long,
    @SerializedName("pkg_id")
    val pkgId: Long,
    @SerializedName("link_url")
    val linkUrl: String,
    @SerializedName("name")
    val name: String, /* 名字 */
    @SerializedName("package_name")
    val packageName: String, /* 包名 */
    @SerializedName("rating")
    val rating: Int, /* 评分 */
    @SerializedName("rating_count")
    val ratingCount: Int,
    @SerializedName("released_time")
    val releasedTime: Int,
    @SerializedName("screenshot")
    val screenshot: List<String> = listOf(), /* 截图 */
    @SerializedName("size")
    val size: String, /* 大小 */
    @SerializedName("type")
    val type: String,
    @SerializedName("update_time")
    val updateTime: Long,
    @SerializedName("version_name")
    val versionName: String,
    @SerializedName("version_code")
    val versionCode: Long,
    @SerializedName("download_count")
    val downloadCount: String,
    @SerializedName("share")
    val share: String
)
