/*
 * View callbacks for one page of products, or for failing to load it.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.bean.Product

interface IProductListView : IProBaseView {
    fun displayProductList(response: PageData<Product>)
    fun onGetProductListFailure()
}
