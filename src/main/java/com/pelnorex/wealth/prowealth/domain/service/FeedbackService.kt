package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Posts feedback as a string map to the complaints path without an Access-Token header.
 */
interface FeedbackService {

    @POST("userCenter/addComplaintsProposals")
    fun feedback(@Body jsonRequest: Map<String, String>) : Flowable<EmptyResponse>
}
