/*
 * Sends the current password and two copies of the new one to the repository. On success it
 * notifies an IModifyPasswordView and then shows a toast.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.ModifyPasswordRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IModifyPasswordView

class ModifyPasswordPresenter : ProBasePresenter<IModifyPasswordView>() {

    private val modifyPasswordRepository = ModifyPasswordRepository()

    //修改密码
    fun modifyPassword(orgPasswd: String, newPasswd1: String, newPasswd2: String){
        view?.showProgress()
        wrapFlowable(modifyPasswordRepository.modifyPassword(orgPasswd, newPasswd1, newPasswd2))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view){
                    override fun onSuccess(response: EmptyResponse) {
                        view?.onModifyPasswordSuccess()
                        ToastUtil.show(R.string.text_tips30)
                    }
                })
    }
}
