package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.HomeResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Fetches home screen data from a string map body, with no Access-Token header.
 */
interface HomeService {
    @POST("home/appTerminal")
    fun getHomeInfo(@Body requestBody: Map<String, String>): Flowable<HomeResponse>
}
