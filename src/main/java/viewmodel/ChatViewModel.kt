/*
 * A ViewModel that only keeps the UiState passed as repository.
 */
package viewmodel

import androidx.lifecycle.ViewModel

import state.UiState

class ChatViewModel(val repository: UiState) : ViewModel()
