/*
 * Declares a Retrofit call that posts a string map to common/regIfaUser, tagged with the
 * Token-Save header value as the login call is.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface RegisterService {
    @POST("common/regIfaUser")
    @Headers("Access-Token:Token-Save")
    fun register(@Body request: Map<String, String>): Flowable<EmptyResponse>
}
