/*
 * View callbacks for the find home response with its optional list of blocks, or for a failed
 * load.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.FindHomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.FindHomeResponse

interface IFindHomeView : IProBaseView {
    fun displayFindHome(response: FindHomeResponse, dataList: List<FindHomeBlock>?)
    fun onGetFindHomeFailure()
}
