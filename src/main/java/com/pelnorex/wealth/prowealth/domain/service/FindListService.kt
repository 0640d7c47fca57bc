package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.FindListRequest
import com.pelnorex.wealth.prowealth.domain.bean.FindListResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Fetches the news article list. It posts a FindListRequest, the same type used by
 * FindHomeService, and sends no Access-Token header.
 */
interface FindListService {
    @POST("news/journalismList")
    fun getFindList(@Body jsonRequest: FindListRequest) : Flowable<FindListResponse>
}
