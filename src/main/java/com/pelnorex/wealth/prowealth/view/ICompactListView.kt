/*
 * View callbacks for one page of compacts, or for failing to load it.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.Compact
import com.pelnorex.wealth.prowealth.domain.bean.PageData

interface ICompactListView : IProBaseView {
    fun displayCompactList(response: PageData<Compact>)
    fun onGetCompactListFailure()
}
