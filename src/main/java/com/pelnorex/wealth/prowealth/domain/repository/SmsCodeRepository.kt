/*
 * Requests an SMS verification code after checking the mobile number locally. The code type is
 * sent as its value field.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.SmsCodeType
import com.pelnorex.wealth.prowealth.domain.bean.SmsVerifyCodeRequest
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException
import com.pelnorex.wealth.prowealth.domain.service.SmsCodeService
import com.pelnorex.wealth.prowealth.util.ProUtil

import io.reactivex.Flowable

class SmsCodeRepository : ProBaseRepository() {

    private val smsCodeService = getService(SmsCodeService::class.java)

    fun getVerifyCode(
        mobile: String,
        type: SmsCodeType
    ): Flowable<EmptyResponse> {
        // Only the mobile is validated. An illegal one yields an error Flowable when this is
        // called, and no request is sent.
        return if (ProUtil.isIllegalMobile(mobile)) {
            Flowable.error(IllegalRequestException(R.string.tip_illegal_mobile))
        } else {
            // SmsVerifyCodeRequest takes the mobile, then type.value, by position.
            smsCodeService.getVerifyCode(SmsVerifyCodeRequest(mobile, type.value))
        }
    }
}
