/*
 * View callback invoked once a password reset has succeeded.
 */
package com.pelnorex.wealth.prowealth.view

interface IResetPasswordView : IProBaseView {
    fun onResetPasswordSuccess()
}
