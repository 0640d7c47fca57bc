/*
 * Reads and changes the user's avatar. getAvatar posts a string map and returns an AvatarResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.AvatarResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AvatarService {
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/preViewUserInfo")
    fun getAvatar(@Body jsonRequest :Map<String,String>) : Flowable<AvatarResponse>

    /**
     * This upload sends no Access-Token header; each entry in files is written into the multipart
     * body in list order.
     */
    @Multipart
    @POST("userCenter/profilePhotoSave")
    fun uploadUIcon(@Part files: MutableList<MultipartBody.Part>): Flowable<EmptyResponse>
}
