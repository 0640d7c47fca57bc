/*
 * View callbacks for one page of journalism items, or for failing to load it.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.Journalism
import com.pelnorex.wealth.prowealth.domain.bean.PageData

interface IFindListView : IProBaseView {
    fun displayFindList(response: PageData<Journalism>)
    fun onGetFindListFailure()
}
