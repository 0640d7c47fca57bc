/*
 * View callbacks for one page of favourite products, or for failing to load it.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.bean.Product

interface IFavoriteListView : IProBaseView {
    fun displayFavoriteList(response: PageData<Product>)
    fun onGetFavoriteListFailure()
}
