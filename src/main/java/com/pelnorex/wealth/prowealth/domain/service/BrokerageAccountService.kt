/*
 * Handles bank-card setup in two steps: authBankcard checks the card details given in a string
 * map, and addBankcard saves the card. Both calls send the Access-Token header.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.BankcardAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.BankcardAuthResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BrokerageAccountService {
    @Headers("Access-Token:Token-Must")
    @POST("userAuth/bankCardIdentification")
    fun authBankcard(@Body jsonRequest : Map<String,String>) : Flowable<BankcardAuthResponse>

    /**
     * Saving returns only an EmptyResponse, so any data from authBankcard must be kept by the
     * caller.
     */
    @Headers("Access-Token:Token-Must")
    @POST("userAuth/bankCardUpdate")
    fun addBankcard(@Body jsonRequest : BankcardAddRequest) : Flowable<EmptyResponse>
}
