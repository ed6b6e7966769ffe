/*
 * Sends a feedback bean through the remote data source and returns its ApiResult to the caller as
 * received.
 */
package app.domain.repository

import app.domain.repository.remote.FeedbackRemoteDataSource
import com.seltatix.forecast.FeedbackBean
import com.seltatix.forecast.result.ApiResult

class FeedbackUseCase(
    feedbackRemotehDataSource: FeedbackRemoteDataSource
) {
    /**
     * Exposes the data source as a plain public field to Java callers, with no getter.
     */
    @JvmField
    val remoteDataSource = feedbackRemotehDataSource

    suspend fun fetchFeedback(bean: FeedbackBean): ApiResult<String> {
        // Goes through loadFeedback, which wraps the request in safeApiCall.
        val result = remoteDataSource.loadFeedback(bean)
        when (result) {
            is ApiResult.Success -> {

            }
            else -> {}
        }
        return result
    }
}
