package com.pelnorex.wealth.prowealth.view

import com.evdevik.android.ui.core.IBaseView

/**
 * A page whose content area switches between loading, error, target and temp views.
 */
interface IProBaseView : IBaseView {
    fun showLoadingPage()
    fun showErrorPage()
    fun showTargetPage()
    fun showTempPage(layoutId: Int)
    fun hasTargetPageInflated(): Boolean
}
