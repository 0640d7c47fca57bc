/*
 * Declares the Retrofit endpoints for creating and updating a saved address. Each method sends its
 * request object as the body and adds the fixed Access-Token header.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.AddressAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.AddressAddResponse
import com.pelnorex.wealth.prowealth.domain.bean.AddressUpdateRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AddressAddService {
    @Headers("Access-Token:Token-Must")
    @POST("ifaInfo/addIfaAddress")
    fun addAddress(@Body jsonRequest : AddressAddRequest) : Flowable<AddressAddResponse>

    /**
     * This update returns EmptyResponse, so callers learn only success or an error and get no
     * address data back.
     */
    @Headers("Access-Token:Token-Must")
    @POST("ifaInfo/updateIfaAddress")
    fun updateAddress(@Body jsonRequest : AddressUpdateRequest) : Flowable<EmptyResponse>
}
