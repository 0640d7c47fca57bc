package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.FindHomeResponse
import com.pelnorex.wealth.prowealth.domain.bean.FindListRequest

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Fetches the news home feed from a FindListRequest body, with no Access-Token header.
 */
interface FindHomeService {
    @POST("news/home")
    fun getFindHomeList(@Body jsonRequest: FindListRequest) : Flowable<FindHomeResponse>
}
