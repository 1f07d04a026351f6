/*
 * A ViewModel that only keeps the AdminInterface it was given.
 */
package viewmodel

import androidx.lifecycle.ViewModel

import app.id247yawatrends.android.network.AdminInterface

class AdminViewModel(val adminInterface: AdminInterface) : ViewModel()
