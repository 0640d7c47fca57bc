/*
 * Requests one page of hot products of a given type through the service obtained from getService.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.HotProductListResponse
import com.pelnorex.wealth.prowealth.domain.bean.ProductListRequest
import com.pelnorex.wealth.prowealth.domain.service.HotProductListService

import io.reactivex.Flowable

class HotProductListRepository : ProBaseRepository() {

    private val hotProductListService: HotProductListService =
        getService(HotProductListService::class.java)

    fun getHotProductList(
        productType: Int,
        pageIndex: Int,
        pageSize: Int = 10
    ): Flowable<HotProductListResponse> {
        // ProductListRequest takes pageIndex, pageSize, then productType, which is not the
        // parameter order. pageSize defaults to 10.
        return hotProductListService.getHotProductList(ProductListRequest(pageIndex, pageSize, productType))
    }
}
