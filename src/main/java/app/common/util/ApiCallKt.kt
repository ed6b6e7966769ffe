package app.common.util

import com.seltatix.forecast.result.ApiResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any exception thrown by block, other than a cancellation, is returned as ApiResult.Error instead
 * of propagating.
 */
suspend fun <T> safeApiCall(block: suspend () -> ApiResult<T>): ApiResult<T> {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
}
