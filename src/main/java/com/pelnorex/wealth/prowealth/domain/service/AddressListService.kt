/*
 * Fetches the saved address list. The caller must still pass an EmptyRequest, because the method
 * declares a required body, and the request carries the Access-Token header.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.AddressListResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyRequest

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AddressListService {
    @Headers("Access-Token:Token-Must")
    @POST("ifaInfo/queryIfaAddressList")
    fun getAddressList(@Body jsonRequest :EmptyRequest) : Flowable<AddressListResponse>
}
