/*
 * View callback invoked once a password change has succeeded.
 */
package com.pelnorex.wealth.prowealth.view

interface IModifyPasswordView : IProBaseView {
    fun onModifyPasswordSuccess()
}
