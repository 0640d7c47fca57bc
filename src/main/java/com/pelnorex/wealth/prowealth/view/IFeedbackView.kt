/*
 * View callback invoked once submitting feedback has succeeded.
 */
package com.pelnorex.wealth.prowealth.view

interface IFeedbackView : IProBaseView {
    fun onFeedbackSuccess()
}
