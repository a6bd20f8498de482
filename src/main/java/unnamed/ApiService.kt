/*
 * Declares the API's endpoints, all of them POST paths resolved against the base URL. Retrofit
 * passes the type inside Response to the envelope converter, so a successful call's body is the
 * unwrapped data, and a non-200 envelope code throws instead of returning a Response.
 */
package unnamed

import com.lanlator.banana.page.appdetail.data.AppDetailResult
import com.lanlator.banana.page.appdetail.data.IdRequest
import com.lanlator.banana.page.category.data.CategoryResult
import com.lanlator.banana.page.categorydetail.data.AppListRequest
import com.lanlator.banana.page.categorydetail.data.AppListResult
import com.lanlator.banana.page.home.data.HomeResult
import com.lanlator.banana.page.rank.data.RankRequest
import com.lanlator.banana.page.search.data.SearchRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's API. Every answer is a [com.lanlator.banana.http.BaseResult] envelope whose data the
 * converter of [ApiClient] unwraps into the declared type.
 */
interface ApiService {
    /**
     * Takes no request body; the HTTP status and headers stay reachable through Response.
     */
    @POST("app/home")
    suspend fun getAppHome(): Response<HomeResult?>

    @POST("app/category")
    suspend fun getAppCategory(): Response<CategoryResult?>

    @POST("app/list")
    suspend fun getAppList(@Body request: AppListRequest): Response<AppListResult?>

    @POST("app/rank")
    suspend fun rankList(@Body request: RankRequest): Response<AppListResult?>

    @POST("app/search")
    suspend fun search(@Body request: SearchRequest): Response<AppListResult?>

    @POST("app/detail")
    suspend fun getAppDetail(@Body request: IdRequest): Response<AppDetailResult?>

    /**
     * Declared as Any?, so Gson decodes whatever data comes back into maps, lists or plain values.
     */
    @POST("app/download")
    suspend fun downloadStat(@Body request: IdRequest): Response<Any?>
}
