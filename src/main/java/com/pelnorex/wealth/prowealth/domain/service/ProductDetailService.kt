/*
 * Declares a Retrofit call that posts a string map to product/querySonProductNo with no
 * Access-Token header annotation.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductDetailService {

    @POST("product/querySonProductNo")
    fun getDetail(@Body request: Map<String, String>): Flowable<ProductDetailResponse>
}
