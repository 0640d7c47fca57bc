/*
 * View callback that receives the home response together with its list of home blocks.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.HomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.HomeResponse

interface IHomeInfoView : IProBaseView {
    fun displayHomeInfo(response: HomeResponse, list: List<HomeBlock>)
}
