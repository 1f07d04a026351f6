// Stand-in for the base library com.appmysite.baselibrary, which is not served.
package com.appmysite.baselibrary.viewFragment

interface OnSubFragmentVisibleListener {
    fun onVisibleAgain()
}
