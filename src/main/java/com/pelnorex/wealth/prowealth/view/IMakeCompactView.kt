/*
 * View callback invoked once making a compact has succeeded.
 */
package com.pelnorex.wealth.prowealth.view

interface IMakeCompactView : IProBaseView {
    fun onMakeCompactSuccess()
}
