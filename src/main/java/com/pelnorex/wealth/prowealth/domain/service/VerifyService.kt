/*
 * Declares a multipart Retrofit POST to userAuth/ifaAuth with the Token-Must header; each entry in
 * the photos list is sent as one part, and a UserInfoResponse comes back.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface VerifyService {

    @Multipart
    @POST("userAuth/ifaAuth")
    @Headers("Access-Token:Token-Must")
    fun verify(@Part photos: List<MultipartBody.Part>): Flowable<UserInfoResponse>
}
