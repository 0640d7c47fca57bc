/*
 * Loads the brokerage summary for a total-brokerage screen and reloads it in name or time order
 * when the user picks a sort option. All three load methods follow the same path: show progress,
 * request a TotalBrokerageResponse from the repository, mark every row of brokerageList as
 * selected, keep the response, and pass it to the view. sortIndex is the only state that carries
 * the sort dialog's choice from one opening to the next.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.TotalBrokerageResponse
import com.pelnorex.wealth.prowealth.domain.repository.TotalBrokerageRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.CompactSortDialog
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener
import com.pelnorex.wealth.prowealth.view.ITotalBrokerageView

class TotalBrokeragePresenter : ProBasePresenter<ITotalBrokerageView>() {

    private val totalBrokerageRepository = TotalBrokerageRepository()

    /**
     * Set by whichever of the three loads succeeds last; a failed request leaves the previous
     * value in place.
     */
    private var totalBrokerageResponse: TotalBrokerageResponse? = null

    fun getTotalBrokerageInfo() {
        view?.showProgress()
        totalBrokerageRepository.getTotalBrokerageInfo().wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<TotalBrokerageResponse>(view) {
            override fun onSuccess(response: TotalBrokerageResponse) {
                // Every row starts selected, so the view receives rows with isSelected already
                // true; an empty rows list simply skips the loop.
                for (item in response.brokerageList.rows) {
                    item.isSelected = true
                }
                totalBrokerageResponse = response
                view?.displayTotalBrokerageInfo(response)
            }
        })
    }

    /**
     * -1 means no choice has been made yet and is handed to the dialog as its current index on the
     * first opening; after a pick it holds the chosen index and is passed back on the next
     * opening.
     */
    private var sortIndex: Int = -1

    fun showSortDialog() {
        CompactSortDialog().setSortIndex(sortIndex).setOnSelectedListener(object : OnSelectedListener {
            override fun onSelected(index: Int) {
                sortIndex = index
                // Only index 0 selects name order; any other index, including values above 1,
                // falls through to time order.
                if (sortIndex == 0) {
                    getTotalBrokerageInfoSortedByName()
                } else {
                    getTotalBrokerageInfoSortedByTime()
                }
            }
        }).show(view?.v4FragmentManager, null)
    }

    private fun getTotalBrokerageInfoSortedByName() {
        view?.showProgress()
        totalBrokerageRepository.getTotalBrokerageInfoSortedByName().wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<TotalBrokerageResponse>(view) {
            override fun onSuccess(response: TotalBrokerageResponse) {
                for (item in response.brokerageList.rows) {
                    item.isSelected = true
                }
                totalBrokerageResponse = response
                view?.displayTotalBrokerageInfo(response)
            }
        })
    }

    private fun getTotalBrokerageInfoSortedByTime() {
        view?.showProgress()
        totalBrokerageRepository.getTotalBrokerageInfoSortedByTime().wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<TotalBrokerageResponse>(view) {
            override fun onSuccess(response: TotalBrokerageResponse) {
                for (item in response.brokerageList.rows) {
                    item.isSelected = true
                }
                totalBrokerageResponse = response
                view?.displayTotalBrokerageInfo(response)
            }
        })
    }
}
