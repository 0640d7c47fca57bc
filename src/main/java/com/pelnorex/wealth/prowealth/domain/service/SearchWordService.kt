/*
 * Declares two Retrofit calls with no Access-Token header: home/homeSeach yields a
 * SearchWordResponse, and search posts a string map to the product list path that
 * ProductListService uses.
 */
package com.pelnorex.wealth.prowealth.domain.service

import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse
import com.pelnorex.wealth.prowealth.domain.bean.SearchWordResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchWordService {

    @POST("home/homeSeach")
    fun getSearchHotKeywordList(@Body request: Map<String, String>): Flowable<SearchWordResponse>

    @POST("product/querySonProductList")
    fun search(@Body request: Map<String, String>): Flowable<ProductListResponse>
}
