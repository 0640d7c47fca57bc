/*
 * Asks the server about the app version by posting a string map with the Access-Token header, and
 * gets back an AppVersionResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.AppVersionResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CheckAppVersionService {
    @Headers("Access-Token:Token-Must")
    @POST("userCenter/checkAppVersion")
    fun checkAppVersion(@Body jsonRequest :Map<String,String>) : Flowable<AppVersionResponse>
}
