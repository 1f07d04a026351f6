/*
 * Open, empty class that ChatViewModel takes as its repository.
 */
package state

open class UiState
