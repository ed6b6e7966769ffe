package app.common.util

import com.seltatix.forecast.result.ApiResult

/**
 * Any exception thrown by block is returned as ApiResult.Error instead of propagating.
 */
suspend fun <T> safeApiCall(block: suspend () -> ApiResult<T>): ApiResult<T> {
    return try {
        block()
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
}
