package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.CollectionListResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Fetches the user's saved collection list by posting a Map<String,Int> body with the Access-Token
 * header.
 */
interface FavoriteListService {
    @Headers("Access-Token:Token-Must")
    @POST("collection/queryMyCollectionList")
    fun getFavoriteList(@Body jsonRequest : Map<String,Int>) : Flowable<CollectionListResponse>
}
