/*
 * Declares a Retrofit call that posts an UpdateUserInfoRequest to userCenter/updateIfaINfo with
 * the Token-Must header; the reply is a UserInfoResponse, the same type that
 * UserService.getUserInfo returns.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.UpdateUserInfoRequest
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UpdateUserInfoService {

    @POST("userCenter/updateIfaINfo")
    @Headers("Access-Token:Token-Must")
    fun updateUserInfo(@Body request: UpdateUserInfoRequest): Flowable<UserInfoResponse>
}
