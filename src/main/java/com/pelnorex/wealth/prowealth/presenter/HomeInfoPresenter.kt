/*
 * Fetches the home page data once and arranges it into a fixed-order list of blocks for the view.
 * Progress is shown as a full loading page only on the first load, and the view is switched to its
 * content page just before the blocks are delivered.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.HomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.HomeBlockType
import com.pelnorex.wealth.prowealth.domain.bean.HomeResponse
import com.pelnorex.wealth.prowealth.domain.repository.HomeRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IHomeInfoView

class HomeInfoPresenter : ProBasePresenter<IHomeInfoView>() {

    private val homeRepository = HomeRepository()

    @Suppress("CheckResult")
    fun getHomeInfo(isFirst: Boolean = false) {
        if (isFirst) {
            view?.showLoadingPage()
        }
        wrapFlowable(homeRepository.getHomeInfo())
            .subscribeWith(object : HttpDisposableSubscriber<HomeResponse>(view) {
                override fun onSuccess(response: HomeResponse) {
                    // The order is Banner, Notice, Fixed1, HotProduct, Journalism and Fixed2.
                    // Sections that are null or empty are skipped. For example, if only hot
                    // products are present, the list is [Fixed1, HotProduct, Fixed2].
                    val list = ArrayList<HomeBlock>()
                    if ((response.bannerArray?.size ?: 0) > 0) {
                        list.add(HomeBlock(HomeBlockType.Banner, response.bannerArray))
                    }
                    if ((response.noticeArray?.size ?: 0) > 0) {
                        list.add(HomeBlock(HomeBlockType.Notice, response.noticeArray))
                    }
                    // Fixed1 and Fixed2 are always added, so the list has at least two blocks.
                    list.add(HomeBlock(HomeBlockType.Fixed1, null))
                    if ((response.hotProductArray?.size ?: 0) > 0) {
                        list.add(HomeBlock(HomeBlockType.HotProduct, response.hotProductArray))
                    }
                    if ((response.journalismArray?.size ?: 0) > 0) {
                        list.add(HomeBlock(HomeBlockType.Journalism, response.journalismArray))
                    }
                    list.add(HomeBlock(HomeBlockType.Fixed2, null))
                    // The content page is shown before the blocks are handed over.
                    view?.showTargetPage()
                    view?.displayHomeInfo(response, list)
                }
            })
    }

}
