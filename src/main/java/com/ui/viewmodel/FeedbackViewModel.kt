/*
 * Fetches feedback for a FeedbackBean through the use case on Dispatchers.IO, inside the Job
 * returned by launchUI. Only ApiResult.Success writes its string to feedbackLiveData; any other
 * result leaves it unchanged.
 */
package com.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.domain.repository.FeedbackUseCase
import com.seltatix.forecast.FeedbackBean
import com.seltatix.forecast.result.ApiResult
import com.app.main.viewmodel.LaunchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackhRepository: FeedbackUseCase) : LaunchViewModel() {
    val feedbackLiveData: MutableLiveData<String> = MutableLiveData()
    fun getFeedback(bean:FeedbackBean): Job =
        launchUI {
            var result = withContext(Dispatchers.IO) {

                feedbackhRepository.fetchFeedback(bean)
            }
            when(result){
                is ApiResult.Success->{
                    // Assigned through value, which LiveData allows only on the main thread.
                    feedbackLiveData.value = result.data
                }
            }
        }
}
