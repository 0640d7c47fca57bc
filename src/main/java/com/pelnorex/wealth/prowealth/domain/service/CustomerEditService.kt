/*
 * Adds, updates, reads and deletes customer records, each with the Access-Token header. The write
 * calls return EmptyResponse, so after a change the caller must call getCustomerDetail or reload
 * the list to see the new data.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.CustomInfoResponse
import com.pelnorex.wealth.prowealth.domain.bean.CustomerAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerDeleteRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerUpdateRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CustomerEditService {
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/addIfaCustInfo")
    fun addCustomer(@Body request : CustomerAddRequest) : Flowable<EmptyResponse>

    @Headers("Access-Token:Token-Must")
    @POST("userCenter/updateIfaCustInfo")
    fun updateCustomer(@Body request : CustomerUpdateRequest) : Flowable<EmptyResponse>

    /**
     * The detail lookup takes a Map<String,Int> body rather than a typed request, and its keys are
     * chosen by the caller.
     */
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/queryIfaCustInfo")
    fun getCustomerDetail(@Body request : Map<String,Int>) : Flowable<CustomInfoResponse>

    /**
     * Deletion posts to the same updateIfaCustInfo path as updateCustomer; only the
     * CustomerDeleteRequest body tells them apart.
     */
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/updateIfaCustInfo")
    fun deleteCustomer(@Body request : CustomerDeleteRequest) : Flowable<EmptyResponse>
}
