package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.ResultResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Marks an item as a favorite and checks whether it already is one. Both calls post a string map
 * with the Access-Token header and read the answer from a ResultResponse.
 */
interface FavoriteService {
    @Headers("Access-Token:Token-Must")
    @POST("collection/addUserCollection")
    fun favorite(@Body request : Map<String,String>) : Flowable<ResultResponse>

    @Headers("Access-Token:Token-Must")
    @POST("collection/queryCollection")
    fun isFavorite(@Body request : Map<String,String>) : Flowable<ResultResponse>
}
