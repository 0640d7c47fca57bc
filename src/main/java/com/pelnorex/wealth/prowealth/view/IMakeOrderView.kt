/*
 * View callback invoked once making an order has succeeded.
 */
package com.pelnorex.wealth.prowealth.view

interface IMakeOrderView : IProBaseView {
    fun onMakeOrderSuccess()
}
