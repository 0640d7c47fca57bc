package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Declares a bodiless POST to the address-update path, with the Access-Token header.
 */
interface AddressEditService {
    @Headers("Access-Token:Token-Must")
    @POST("ifaInfo/updateIfaAddress")
    fun addAddress() : Flowable<EmptyResponse>
}
