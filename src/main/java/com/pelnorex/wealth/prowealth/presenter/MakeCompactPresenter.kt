/*
 * Submits a contract request for an IMakeCompactView. On success it broadcasts an order refresh,
 * calls the view back and shows a success toast.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.MakeCompactRequest
import com.pelnorex.wealth.prowealth.domain.repository.MakeCompactRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IMakeCompactView

class MakeCompactPresenter : ProBasePresenter<IMakeCompactView>() {

    private val makeCompactRepository = MakeCompactRepository()

    fun makeCompact(request: MakeCompactRequest){
        view?.showProgress()
        wrapFlowable(makeCompactRepository.makeCompact(request)).subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
            // The steps run in order: broadcast, then view callback, then toast. ToastUtil does
            // not go through the view, so the toast still shows when no view is attached.
            override fun onSuccess(response: EmptyResponse){
                view?.fragmentContext?.sendBroadcast(Intent("action_refresh_order"))
                view?.onMakeCompactSuccess()
                ToastUtil.show(R.string.text_apply_contract_success)
            }
        })
    }

}
