/*
 * Gives view models one uiState LiveData and two helpers that start coroutines in viewModelScope,
 * so they stop when the view model is cleared. launch wraps a block in Loading, Success and Error
 * states, and launchMain only switches to the main dispatcher.
 */
package com.common.beat.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beat.common.ui.state.Error
import app.beat.common.ui.state.Loading
import app.beat.common.ui.state.Success
import app.beat.common.ui.state.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * Holds no value until the first launch publishes one.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData()

    // Runs the block, publishing Loading before and Success after it; a failure is reported as Error on the main thread.
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                uiState.value = Loading
                block.invoke(this)
                uiState.value = Success
            } catch (exception: Exception) {
                launchMain {
                    // The message may be null, so Error can carry null.
                    uiState.value = Error(exception.message)
                }
            }
        }
    }

    /**
     * Catches nothing and publishes no state; callers handle their own failures.
     */
    fun launchMain(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block.invoke(this)
        }
    }
}
