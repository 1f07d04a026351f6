/*
 * Builds an AdminViewModel with the factory's AdminInterface whenever the requested class is
 * AdminViewModel or a supertype of it; any other class is rejected with IllegalArgumentException.
 */
package core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.id247yawatrends.android.network.AdminInterface

import viewmodel.AdminViewModel

class AdminViewModelFactory(
    val adminInterface: AdminInterface
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AdminViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AdminViewModel(adminInterface) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
