/*
 * Starts loading the address list from the address picker repository for the given context, with
 * results handled through the usual HTTP subscriber.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Context
import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.domain.repository.AddressPickerRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IProBaseView

class InitLocalPresenter : ProBasePresenter<IProBaseView>() {

    @Suppress("CheckResult")
    fun init(context: Context) {
        // A new repository is created for each call.
        wrapFlowable(AddressPickerRepository().getAddressList(context))
            .subscribeWith(object : HttpDisposableSubscriber<Any>(view) {
                // The loaded data is not kept here; success is only logged.
                override fun onSuccess(response: Any) {
                    L.o(this, "init success")
                }
            })
    }

}
