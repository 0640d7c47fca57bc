/*
 * Declares a Retrofit call that posts a ProductListRequest to product/querySonProductList with no
 * Access-Token header; SearchWordService.search posts to the same path.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.ProductListRequest
import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductListService {

    @POST("product/querySonProductList")
    fun getProductList(@Body request: ProductListRequest): Flowable<ProductListResponse>
}
