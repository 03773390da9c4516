/*
 * Screen states: Loading, Success, or Error with a message that may be null.
 */
package app.beat.common.ui.state

/**
 * States that BaseViewModel.launch publishes around its block.
 */
sealed class UiState

object Loading : UiState()

object Success : UiState()

data class Error(val message: String?) : UiState()
