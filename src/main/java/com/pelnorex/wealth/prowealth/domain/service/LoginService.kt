/*
 * Declares a Retrofit call that posts a string-keyed map to user/login with the Token-Save header
 * value and emits an EmptyResponse through an RxJava Flowable.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginService {

    @POST("user/login")
    @Headers("Access-Token:Token-Save")
    fun login(@Body request: Map<String, String>): Flowable<EmptyResponse>
}
