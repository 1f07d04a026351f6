// Stand-in for the base library com.appmysite.baselibrary, which is not served: the activity's
// connection state shared with its fragments.
package com.appmysite.baselibrary.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NetworkViewModel : ViewModel() {
    val networkConnection = MutableLiveData<Boolean>()
}
