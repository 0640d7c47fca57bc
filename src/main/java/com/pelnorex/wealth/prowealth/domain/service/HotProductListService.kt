package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.HotProductListResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProductListRequest

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Fetches hot products by posting a ProductListRequest without an Access-Token header, and returns
 * a HotProductListResponse.
 */
interface HotProductListService {

    @POST("home/queryHotProduct")
    fun getHotProductList(@Body jsonRequest : ProductListRequest) : Flowable<HotProductListResponse>
}
