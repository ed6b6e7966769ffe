/*
 * Submits a feedback bean to the network service and maps the reply to an ApiResult. loadFeedback
 * runs requestFeedback inside safeApiCall. requestFeedback turns response code 200 into Success
 * carrying the response data and any other code into Error.
 */
package app.domain.repository.remote

import app.common.util.safeApiCall
import app.net.api.ApiServiceProvider
import com.seltatix.forecast.FeedbackBean
import com.seltatix.forecast.result.ApiResult
import java.io.IOException

class FeedbackRemoteDataSource {

    suspend fun requestFeedback(bean: FeedbackBean): ApiResult<String> {
        // A new ApiServiceProvider is built on every call.
        val respBean = ApiServiceProvider(2).service.addFeedback(bean)
        return if (respBean.code == 200) {
            ApiResult.Success(respBean.data)
        } else {
            // The server's message is appended straight after the fixed text.
            ApiResult.Error(IOException("Failed to get feedback${respBean.message}"))
        }
    }

    suspend fun loadFeedback(bean: FeedbackBean): ApiResult<String> {
        return safeApiCall { requestFeedback(bean) }
    }
}
