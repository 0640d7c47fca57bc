/*
 * Declares a Retrofit POST to userCenter/queryDetail with no body, sent with the Token-Must
 * header, which emits a UserInfoResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import io.reactivex.Flowable
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserService {

    @Headers("Access-Token:Token-Must")
    @POST("userCenter/queryDetail")
    fun getUserInfo(): Flowable<UserInfoResponse>
}
