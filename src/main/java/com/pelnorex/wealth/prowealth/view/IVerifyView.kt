/*
 * View callback that is given the user info returned by a successful verification.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse

interface IVerifyView : IProBaseView {
    fun onVerifySuccess(response: UserInfoResponse)
}
