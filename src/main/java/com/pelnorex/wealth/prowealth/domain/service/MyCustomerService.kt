/*
 * Declares a Retrofit call that posts a map of integer values to userCenter/statisticsMyCust with
 * the Token-Must header and emits a MyCustomerResponse.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.MyCustomerResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MyCustomerService {

    @POST("userCenter/statisticsMyCust")
    @Headers("Access-Token:Token-Must")
    fun getMyCustomerInfo(@Body request: Map<String, Int>): Flowable<MyCustomerResponse>
}
