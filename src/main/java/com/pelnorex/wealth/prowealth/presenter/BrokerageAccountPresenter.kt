/*
 * Adds a bank card in two steps. authBankcard first verifies the card number together with the
 * logged-in user's name and ID number from Warehouse, and stores the response. addBankcard then
 * registers the card by the verified card id from that stored response. The order matters:
 * addBankcard returns silently until an authentication has succeeded. After a successful add, an
 * "action_refresh_bankcard" broadcast is sent before the view is notified.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.BankcardAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.BankcardAuthResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.BrokerageAccountRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IBrokerageAccountView

class BrokerageAccountPresenter : ProBasePresenter<IBrokerageAccountView>() {
    private val brokerageAccountRepository: BrokerageAccountRepository =
        BrokerageAccountRepository()
    /**
     * Holds the last successful authentication; a later failed attempt does not clear it, so
     * addBankcard would still use the earlier card.
     */
    private var bankcardAuthResponse: BankcardAuthResponse? = null

    fun authBankcard(cardNum: String) {
        wrapFlowable(
            brokerageAccountRepository.authBankcard(
                Warehouse.userInfo?.ifaInfo?.name!!,
                Warehouse.userInfo?.ifaInfo?.idNo!!,
                cardNum
            )
        ).subscribeWith(object : HttpDisposableSubscriber<BankcardAuthResponse>(view) {
            override fun onSuccess(response: BankcardAuthResponse) {
                bankcardAuthResponse = response
                view?.onAuthBankcardSuccess(response)
            }

            override fun onThrowable(t: Throwable?) {
                super.onThrowable(t)
                view?.onAuthBankcardFailure()
            }
        })
    }

    fun addBankcard(isDefault: Boolean, openSubBankName: String) {
        // Before any successful authentication, no progress is shown and no request is sent.
        if (bankcardAuthResponse == null) {
            return
        }
        view?.showProgress()
        wrapFlowable(
            brokerageAccountRepository.addBankcard(
                BankcardAddRequest(
                    bankcardAuthResponse!!.authBankCard.id,
                    // "0" marks the card as the default one
                    if (isDefault) "0" else "1",
                    openSubBankName
                )
            )
        ).subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
            override fun onSuccess(response: EmptyResponse) {
                // Other receivers listening for this action can reload their bank card lists; the
                // broadcast goes out before onAddBankcardSuccess.
                view?.fragmentContext?.sendBroadcast(Intent("action_refresh_bankcard"))
                view?.onAddBankcardSuccess()
            }
        })
    }
}
