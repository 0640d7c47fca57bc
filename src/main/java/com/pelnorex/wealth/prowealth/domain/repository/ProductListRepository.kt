/*
 * Requests one page of products of a given type. The page size defaults to 10 when the caller
 * leaves it out.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.ProductListRequest
import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse
import com.pelnorex.wealth.prowealth.domain.service.ProductListService

import io.reactivex.Flowable

class ProductListRepository : ProBaseRepository() {
    private val productListService = getService(ProductListService::class.java)

    fun getProductList(
        productType: Int,
        pageIndex: Int,
        pageSize: Int = 10
    ):
            Flowable<ProductListResponse> {
        // ProductListRequest takes pageIndex, pageSize and productType by position, in a different
        // order from this method's parameters. Swapping them would still compile and silently mix
        // up the ints.
        return productListService.getProductList(
            ProductListRequest(pageIndex, pageSize, productType)
        )
    }

}
