/*
 * View callback for a successful login; LoginFragment answers it by closing its activity.
 */
package com.pelnorex.wealth.prowealth.view

interface ILoginView : IProBaseView {
    fun onLoginSuccess()
}
