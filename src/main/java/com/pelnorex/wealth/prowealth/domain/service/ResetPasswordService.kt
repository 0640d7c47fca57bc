/*
 * Declares a Retrofit call that posts a string map to user/resetPasswdByVerify with the Token-Save
 * header value instead of Token-Must.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ResetPasswordService {

    @POST("user/resetPasswdByVerify")
    @Headers("Access-Token:Token-Save")
    fun resetPassword(@Body request: Map<String, String>): Flowable<EmptyResponse>
}
