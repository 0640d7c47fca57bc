/*
 * Sends bank card verification and bank card binding calls to the brokerage account service.
 * authBankcard packs the holder's details into a keyed map, while addBankcard forwards a
 * ready-built request unchanged. Nothing here ties the two calls together, so the caller decides
 * their order.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.BankcardAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.BankcardAuthResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.service.BrokerageAccountService
import io.reactivex.Flowable

class BrokerageAccountRepository : ProBaseRepository() {
    private val brokerageAccountService = getService(BrokerageAccountService::class.java)

    fun authBankcard(
        name: String,
        idNum: String,
        cardNum: String
    ): Flowable<BankcardAuthResponse> {
        // The keys "name", "idNum" and "cardNum" are the field names the service receives, so
        // renaming them changes the request.
        return brokerageAccountService.authBankcard(
            mapOf(
                Pair("name", name),
                Pair("idNum", idNum),
                Pair("cardNum", cardNum)
            )
        )
    }

    fun addBankcard(request: BankcardAddRequest): Flowable<EmptyResponse> {
        return brokerageAccountService.addBankcard(request)
    }
}
