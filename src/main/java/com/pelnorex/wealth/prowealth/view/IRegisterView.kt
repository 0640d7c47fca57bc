/*
 * View callbacks for the success or the failure of registration.
 */
package com.pelnorex.wealth.prowealth.view

interface IRegisterView : IProBaseView {
    fun onRegisterSuccess()
    fun onRegisterFailure()
}
