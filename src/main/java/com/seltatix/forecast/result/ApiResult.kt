package com.seltatix.forecast.result

/**
 * A request's outcome: Success with the data (which may be null) or Error with its exception.
 */
abstract class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()
    data class Error(val exception: Exception) : ApiResult<Nothing>()
}
