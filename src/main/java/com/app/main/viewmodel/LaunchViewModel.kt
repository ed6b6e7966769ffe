/*
 * Base ViewModel whose launchUI runs a suspend block in viewModelScope, so the coroutine is
 * cancelled when the ViewModel is cleared.
 */
package com.app.main.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class LaunchViewModel : ViewModel(), LifecycleObserver {

   fun launchUI(blk: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch { blk() }
}
