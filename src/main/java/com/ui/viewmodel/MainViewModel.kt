/*
 * Exposes one LiveData that starts empty and accepts values of any type.
 */
package com.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.domain.repository.FeedbackRepository
import com.app.main.viewmodel.LaunchViewModel

class MainViewModel(mainhRepository: FeedbackRepository) : LaunchViewModel(){
    val mainLiveData: MutableLiveData<Any> = MutableLiveData()
}
