/*
 * Requests a verification code for a mobile number and code type through SmsCodeRepository and
 * reports the outcome to the attached view. Progress is shown before the request; on success
 * getVerifyCodeSuccess gets an empty string and a toast is shown.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.SmsCodeType
import com.pelnorex.wealth.prowealth.domain.repository.SmsCodeRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.ISmsCodeView

class SmsCodePresenter : ProBasePresenter<ISmsCodeView>() {
    private val smsCodeRepository : SmsCodeRepository = SmsCodeRepository()

    fun getVerifyCode(mobile : String, type : SmsCodeType){
        view?.showProgress()
        smsCodeRepository.getVerifyCode(mobile,type).wrapFlowable()
                .subscribeWith(object :HttpDisposableSubscriber<EmptyResponse>(view){
                    override fun onSuccess(response: EmptyResponse)  {
                        view!!.getVerifyCodeSuccess("")
                        ToastUtil.show(R.string.text_identify_code_send_success)
                    }
                    // Every failure, whatever its cause, ends in phoneExisted after the base
                    // subscriber handling in super.
                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        view!!.phoneExisted()
                    }
                })
    }

}
