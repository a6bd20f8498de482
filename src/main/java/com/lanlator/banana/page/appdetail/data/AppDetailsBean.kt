package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import unnamed.Json

@Keep
data class AppDetailsBean(
    @Json("category")
    val category: String,
    @Json("cover")
    val cover: String,
    @Json("create_time")
    val createTime: Long,
    @Json("summary")
    val summary: String, /* 摘要 */
    @Json("developer_name")
    val developerName: String, /* 开发者名字 */
    @Json("features")
    val features: String, /* 特色 */
    @Json("icon_url")
    val iconUrl: String, /* 图标地址 */
    @Json("id")
    val id: Long,
    @Json("pkg_id")
    val pkgId: Long,
    @Json("link_url")
    val linkUrl: String,
    @Json("name")
    val name: String, /* 名字 */
    @Json("package_name")
    val packageName: String, /* 包名 */
    @Json("rating")
    val rating: Int, /* 评分 */
    @Json("rating_count")
    val ratingCount: Int,
    @Json("released_time")
    val releasedTime: Int,
    @Json("screenshot")
    val screenshot: List<String> = listOf(), /* 截图 */
    @Json("size")
    val size: String, /* 大小 */
    @Json("type")
    val type: String,
    @Json("update_time")
    val updateTime: Long,
    @Json("version_name")
    val versionName: String,
    @Json("version_code")
    val versionCode: Long,
    @Json("download_count")
    val downloadCount: String,
    @Json("share")
    val share: String
)
