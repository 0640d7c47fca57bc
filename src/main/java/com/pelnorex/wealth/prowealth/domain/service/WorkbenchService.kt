/*
 * Declares a Retrofit POST to workshop/home with no body, sent with the Token-Must header, which
 * emits a PerformanceResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.PerformanceResponse
import io.reactivex.Flowable
import retrofit2.http.Headers
import retrofit2.http.POST

interface WorkbenchService {

    @POST("workshop/home")
    @Headers("Access-Token:Token-Must")
    fun getPerformance(): Flowable<PerformanceResponse>
}
