/*
 * Loads the find home screen page by page for one type and turns each response into an ordered
 * list of display blocks for the view. The last response and the accumulated news rows are kept
 * between calls. This lets loadMoreFindList work out the next page number, and lets each rebuild
 * show every news row loaded so far.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.FindHomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.FindHomeBlockType
import com.pelnorex.wealth.prowealth.domain.bean.FindHomeResponse
import com.pelnorex.wealth.prowealth.domain.bean.Journalism
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.repository.FindHomeRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IFindHomeView

class FindHomePresenter(val type: Int) : ProBasePresenter<IFindHomeView>() {

    private val findHomeRepository = FindHomeRepository()
    /**
     * Holds the most recent successful response. loadMoreFindList reads its paging fields, and it
     * stays null until the first load succeeds.
     */
    var response: FindHomeResponse? = null
    var dataList: MutableList<FindHomeBlock>? = null
    /**
     * Collects news rows across pages and outlives any single response.
     */
    private val journalism = PageData<Journalism>()

    fun refreshFindList() {
        getFindList(1)
    }

    fun loadMoreFindList() {
        // This is also true before any load or when the response has no news paging. In those
        // cases the view gets a failure callback and no request is made.
        if (response?.journalismArray?.hasNext != true) {
            view?.onGetFindHomeFailure()
            return
        }
        // The non-null assertion holds because the check above passed only when journalismArray
        // was non-null. For example, a last pageIndex of 2 requests page 3.
        getFindList(response?.journalismArray?.pageIndex!! + 1)
    }

    @Suppress("CheckResult")
    private fun getFindList(pageIndex: Int) {
        wrapFlowable(findHomeRepository.getFindHomeList(type, pageIndex))
            .subscribeWith(object : HttpDisposableSubscriber<FindHomeResponse>(view) {
                override fun onSuccess(response: FindHomeResponse) {
                    this@FindHomePresenter.response = response
                    // The blocks are rebuilt from this response; the news rows of later pages add
                    // to those loaded so far.
                    response.journalismArray?.let { journalism.updateData(it) }
                    // A new list is built on every success, so the view gets a fresh object each
                    // time.
                    dataList = ArrayList()
                    if (response.bannerArray?.isNotEmpty() == true) {
                        dataList?.add(FindHomeBlock(FindHomeBlockType.Banner, response.bannerArray))
                    }
                    if (journalism.rows.isNotEmpty()) {
                        dataList?.add(
                            FindHomeBlock(
                                FindHomeBlockType.Journalism,
                                journalism.rows
                            )
                        )
                    }
                    // The fixed block comes last and is added only after a banner or news block. A
                    // response with neither gives the view an empty list.
                    if (dataList?.isNotEmpty() == true) {
                        dataList?.add(FindHomeBlock(FindHomeBlockType.Fixed, null))
                    }
                    view?.displayFindHome(response, dataList)
                }

                override fun onThrowable(t: Throwable?) {
                    super.onThrowable(t)
                    // Runs after the base error handling so the view can end its refresh or
                    // load-more state.
                    view?.onGetFindHomeFailure()
                }
            })
    }

}
