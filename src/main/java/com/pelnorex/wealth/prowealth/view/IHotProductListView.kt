/*
 * View callbacks for the hot product list response, or for failing to load it.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.HotProductListResponse

interface IHotProductListView : IProBaseView {
    fun displayHotProductList(response: HotProductListResponse)
    fun onGetHotProductListFailure()
}
