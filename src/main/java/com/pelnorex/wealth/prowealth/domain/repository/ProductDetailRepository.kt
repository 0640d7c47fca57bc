/*
 * Fetches one product's detail by sending its product number as the only request parameter.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.domain.service.ProductDetailService

import io.reactivex.Flowable

class ProductDetailRepository : ProBaseRepository() {
    /**
     * Created while the repository is constructed, via the base getService.
     */
    private val productDetailService = getService(ProductDetailService::class.java)
    fun getDetail(productNo: String): Flowable<ProductDetailResponse> =
        productDetailService.getDetail(mapOf("productNo" to productNo))
}
