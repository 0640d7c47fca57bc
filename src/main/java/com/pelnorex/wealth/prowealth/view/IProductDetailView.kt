/*
 * View callback that receives a product's detail response for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse

interface IProductDetailView : IProBaseView {
    fun displayProductDetail(response: ProductDetailResponse)
}
