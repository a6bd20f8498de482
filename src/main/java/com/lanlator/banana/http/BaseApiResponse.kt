package com.lanlator.banana.http

import com.lanlator.banana.http.exception.ApiException
import com.lanlator.banana.page.main.MainActivity
import kotlinx.coroutines.CancellationException
import retrofit2.Response
import unnamed.ApiResult

abstract class BaseApiResponse {
    /**
     * Throws only the caller's cancellation: a non-2xx status becomes ApiResult.Failure and any
     * other thrown exception is routed through errorResult.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Response<T?>): BaseApiResponse {
        return try {
            val response: Response<T?> = call.invoke()
            if (response.isSuccessful) {
                val body = response.body()
                // The body is wrapped even when null, so callers must handle an ApiResult.Success
                // with no payload.
                ApiResult.Success<Any?>(body)
            } else {
                failureResult(response.code(), response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorResult(e)
        }
    }

    private fun errorResult(e: Exception): BaseApiResponse {
        return if (e is ApiException) {
            val code: Int = e.errorCode
            // The error code is only surfaced to the user while some activity is tracked as on
            // top.
            if (ActivityTracker.topActivity != null) {
                MainActivity.Companion.showErrorCode(code)
            }
            failureResult(e.errorCode, e.message ?: e.toString())
        } else failureResult(-1, e.message ?: e.toString())
    }

    companion object {
        private fun failureResult(code: Int, message: String): BaseApiResponse {
            // Code and message are dropped here; every failure carries a null payload.
            return ApiResult.Failure(null)
        }
    }
}
