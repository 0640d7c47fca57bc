/*
 * Books an appointment by posting an AppointmentRequest body with the Access-Token header. The
 * reply is an EmptyResponse, so success or failure is the only result.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.AppointmentRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AppointmentService {

    @Headers("Access-Token:Token-Must")
    @POST("order/yuyue")
    fun appoint(@Body jsonBody: AppointmentRequest): Flowable<EmptyResponse>

}
