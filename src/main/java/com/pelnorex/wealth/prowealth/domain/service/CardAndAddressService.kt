/*
 * Loads the combined card-and-address overview from an EmptyRequest body and removes a bank card.
 * Both calls send the Access-Token header.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.BankcardDeleteRequest
import com.pelnorex.wealth.prowealth.domain.bean.CardAndAddressInfoResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CardAndAddressService {
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/cardAndAdrHome")
    fun getCardAndAddress(@Body jsonRequest:EmptyRequest):Flowable<CardAndAddressInfoResponse>

    /**
     * Posts to the same bankCardUpdate path as BrokerageAccountService.addBankcard; only the
     * BankcardDeleteRequest body tells the two apart.
     */
    @Headers("Access-Token:Token-Must")
    @POST("userAuth/bankCardUpdate")
    fun deleteBankcard(@Body jsonRequest : BankcardDeleteRequest) : Flowable<EmptyResponse>
}
