/*
 * Deletes a saved address by posting a Map<String,Int> body, serialized by the configured
 * converter, with the Access-Token header.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AddressDeleteService {
    @Headers("Access-Token:Token-Must")
    @POST("ifaInfo/deleteIfaAddress")
    fun deleteAddress(@Body jsonRequest : Map<String,Int>) : Flowable<EmptyResponse>
}
