/*
 * Declares a Retrofit call that posts a string map to user/updatePasswd with the Token-Must
 * header; success yields only an EmptyResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ModifyPasswordService {

    @POST("user/updatePasswd")
    @Headers("Access-Token:Token-Must")
    fun modifyPassword(@Body request: Map<String, String>): Flowable<EmptyResponse>
}
