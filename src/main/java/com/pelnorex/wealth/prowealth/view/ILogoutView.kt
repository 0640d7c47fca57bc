/*
 * View callback invoked once logout has succeeded.
 */
package com.pelnorex.wealth.prowealth.view

interface ILogoutView : IProBaseView {
    fun logoutSuccess()
}
