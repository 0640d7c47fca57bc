/*
 * Fetches the contract list from one path in two body forms, each with the Access-Token header.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.CompactListResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CompactListService {
    @Headers("Access-Token:Token-Must")
    @POST("order/contractlist")
    fun getCompactList(@Body jsonRequest : Map<String,Int>) : Flowable<CompactListResponse>

    /**
     * The raw String body is encoded by whichever converter Retrofit has registered, unlike the
     * Map body above.
     */
    @Headers("Access-Token:Token-Must")
    @POST("order/contractlist")
    fun getCompactListSort(@Body jsonRequest : String) : Flowable<CompactListResponse>
}
