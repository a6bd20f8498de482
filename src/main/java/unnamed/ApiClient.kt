/*
 * Builds the Retrofit service for the app's API and unwraps its response envelope. Each response
 * body is first parsed as BaseResult; a success code has its data mapped onto the declared return
 * type, while any other code throws ApiException out of the suspend call.
 */
package unnamed

import android.content.pm.PackageManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlator.banana.http.BaseResult
import com.lanlator.banana.http.exception.ApiException
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the app's API. The base URL is the system property `banana.api.base_url`
 * when set, else the manifest meta-data `api_base_url`.
 */
class ApiClient(baseUrl: String = defaultBaseUrl()) {
    private val gson = Gson()

    val service: ApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient())
        .addConverterFactory(EnvelopeConverterFactory(gson))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ApiService::class.java)

    val api: ApiService get() = service

    /** Unwraps [BaseResult]: a success code gives its data, any other code an [ApiException]. */
    private class EnvelopeConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            val result = body.use { gson.fromJson(it.charStream(), BaseResult::class.java) }
            // A body like {"code":500,"msg":"..."} throws ApiException(500, msg); only code 200
            // lets the data through.
            if (result.code != SUCCESS) throw ApiException(result.code, result.msg)
            // The data is turned back into a JSON tree and read as the requested type, so a null
            // data field yields null.
            gson.fromJson<Any?>(gson.toJsonTree(result.data), TypeToken.get(type).type)
        }
    }

    companion object {
        const val SUCCESS = 200

        /**
         * AppHolder's context must be set first; with neither the property nor the meta-data
         * present, this throws.
         */
        fun defaultBaseUrl(): String = System.getProperty("banana.api.base_url")
            ?: AppHolder.context().packageManager
                .getApplicationInfo(AppHolder.context().packageName, PackageManager.GET_META_DATA)
                .metaData.getString("api_base_url")!!
    }
}
