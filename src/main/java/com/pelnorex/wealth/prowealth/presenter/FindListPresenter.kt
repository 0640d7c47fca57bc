/*
 * Loads a paged news list for one type and keeps the accumulated page state in a single PageData
 * object. Both refresh and load-more go through getFindList, which updates that object and passes
 * it to the view.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.FindListResponse
import com.pelnorex.wealth.prowealth.domain.bean.Journalism
import com.pelnorex.wealth.prowealth.domain.bean.PageData
import com.pelnorex.wealth.prowealth.domain.repository.FindListRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IFindListView

class FindListPresenter(val type: Int) : ProBasePresenter<IFindListView>() {

    private val findRepository = FindListRepository()
    /**
     * The same instance is updated by each response and handed to the view, so the view sees its
     * current rows and paging state.
     */
    private var pageData = PageData<Journalism>()

    fun refreshFindList() {
        getFindList(1)
    }

    fun loadMoreFindList() {
        // Until a response has been merged in, the paging state reported here decides whether a
        // next page is requested.
        if (pageData.hasNext) {
            getFindList(pageData.pageIndex + 1)
        } else {
            // With no next page, the failure callback is used so the view can stop its load-more
            // state.
            view?.onGetFindListFailure()
        }
    }

    private fun getFindList(pageIndex: Int) {
        wrapFlowable(findRepository.getFindList(type, pageIndex))
            .subscribeWith(object : HttpDisposableSubscriber<FindListResponse>(view) {
                override fun onSuccess(response: FindListResponse) {
                    pageData.updateData(response.journalismArray)
                    view?.displayFindList(pageData)
                }

                override fun onThrowable(t: Throwable?) {
                    super.onThrowable(t)
                    view?.onGetFindListFailure()
                }
            })
    }

}
