/*
 * View callbacks for the search history, clearing it, the suggested search words, and a product
 * search result.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse

interface ISearchWordView : IProBaseView {
    fun displayHistory(response: List<String>)
    fun onClearHistorySuccess()
    fun displaySearchWord(response: List<String>)
    fun displaySearchResult(response: ProductListResponse)
}
