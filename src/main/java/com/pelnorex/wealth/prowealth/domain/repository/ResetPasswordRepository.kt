/*
 * Resets a password through the reset service after checking the mobile number and new password
 * locally. A failed check returns an error Flowable, and the service is not called.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.ResetPasswordService
import com.pelnorex.wealth.prowealth.util.ProUtil

import io.reactivex.Flowable

class ResetPasswordRepository : ProBaseRepository() {

    private val resetPasswordService = getService(ResetPasswordService::class.java)

    fun resetPassword(
        mobile: String,
        smsVerifyCode: String,
        newPasswd: String
    ): Flowable<EmptyResponse> {
        // Uses the same order as registration: an illegal mobile is reported before an illegal
        // password. The SMS code is not checked here.
        return if (ProUtil.isIllegalMobile(mobile)) {
            Flowable.error(IllegalRequestException(R.string.tip_illegal_mobile))
        } else if (ProUtil.isIllegalPassword(newPasswd)) {
            Flowable.error(IllegalRequestException(R.string.tip_illegal_password))
        } else {
            // newPasswd goes through encryptPassword together with the mobile number. The mobile
            // and SMS code are sent as given.
            resetPasswordService.resetPassword(
                mapOf(
                    "mobile" to mobile,
                    "smsVerifyCode" to smsVerifyCode,
                    "newPasswd" to ProUtil.encryptPassword(mobile, newPasswd)
                )
            )
        }
    }
}
