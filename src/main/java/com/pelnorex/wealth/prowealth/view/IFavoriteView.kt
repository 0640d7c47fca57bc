/*
 * View callback that shows the favourite state, given as a boolean.
 */
package com.pelnorex.wealth.prowealth.view

interface IFavoriteView : IProBaseView {
    fun displayFavoriteState(response: Boolean)
}
