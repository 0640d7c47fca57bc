/*
 * View callback that receives user info, which may be null, for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse

interface IUserInfoView : IProBaseView {
    fun displayUserInfo(response: UserInfoResponse?)
}
