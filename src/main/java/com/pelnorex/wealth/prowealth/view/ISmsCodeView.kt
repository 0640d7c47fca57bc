/*
 * View callbacks for a received verify code, or for a phone number that already exists.
 */
package com.pelnorex.wealth.prowealth.view

interface ISmsCodeView : IProBaseView {
    fun getVerifyCodeSuccess(verifyCode: String)
    fun phoneExisted()
}
