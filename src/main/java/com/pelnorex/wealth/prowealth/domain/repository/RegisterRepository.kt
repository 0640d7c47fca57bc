/*
 * Checks registration input locally, then sends a form map to the register service. Invalid input
 * becomes an error Flowable, so no request is made.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProChannel
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.RegisterService
import com.pelnorex.wealth.prowealth.util.ProUtil

import io.reactivex.Flowable

class RegisterRepository : ProBaseRepository() {

    private val registerService = getService(RegisterService::class.java)

    fun register(
        mobile: String,
        userPwd: String,
        smsVerifyCode: String,
        invitationCode: String? = null
    ): Flowable<EmptyResponse> {
        // The checks run when register() is called, not on subscription. The mobile is checked
        // first, so input failing both checks reports only the mobile tip.
        return if (ProUtil.isIllegalMobile(mobile)) {
            Flowable.error(IllegalRequestException(R.string.tip_illegal_mobile))
        } else if (ProUtil.isIllegalPassword(userPwd)) {
            Flowable.error(IllegalRequestException(R.string.tip_illegal_password))
        } else {
            val requestBody = mutableMapOf<String, String>()
            requestBody.put("mobile", mobile)
            // The password is passed through ProUtil.encryptPassword, which also takes the mobile
            // number. The raw userPwd is never put in the map.
            requestBody.put("userPwd", ProUtil.encryptPassword(mobile, userPwd))
            requestBody.put("smsVerifyCode", smsVerifyCode)
            // A null or empty invitation code leaves the key out of the map entirely.
            if (!invitationCode.isNullOrEmpty()) {
                requestBody.put("invitationCode", invitationCode)
            }
            // The channel is always the Android entry of ProChannel.
            requestBody.put("channel", ProChannel.Android.channel)
            registerService.register(requestBody)
        }
    }
}
