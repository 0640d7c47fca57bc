/*
 * Loads the trade summary for a total-trade screen and can reload it sorted by name or by time
 * through a sort dialog. getTotalTradeInfo and the two private sorted loads share one path: show
 * progress, fetch a TotalTradeResponse, flag every record in tradelist as selected, store it, and
 * hand it to displayTotalTradeInfo. The dialog's last choice is kept in sortIndex between
 * openings.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.TotalTradeResponse
import com.pelnorex.wealth.prowealth.domain.repository.TotalTradeRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.CompactSortDialog
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener
import com.pelnorex.wealth.prowealth.view.ITotalTradeView

class TotalTradePresenter : ProBasePresenter<ITotalTradeView>() {

    private val totalTradeRepository = TotalTradeRepository()

    /**
     * Holds the most recent successful response; failed requests do not overwrite it.
     */
    private var totalTradeResponse: TotalTradeResponse? = null

    fun getTotalTradeInfo() {
        view?.showProgress()
        totalTradeRepository.getTotalTradeInfo().wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<TotalTradeResponse>(view) {
            override fun onSuccess(response: TotalTradeResponse) {
                // All records are marked selected before the view sees them; if tradelist has no
                // rows, nothing is changed.
                for (record in response.tradelist.rows) {
                    record.isSelected = true
                }
                totalTradeResponse = response
                view?.displayTotalTradeInfo(response)
            }
        })
    }

    /**
     * Starts at -1, meaning no pick yet, and is passed to the dialog as its current index; each
     * pick overwrites it.
     */
    private var sortIndex: Int = -1

    fun showSortDialog() {
        CompactSortDialog().setSortIndex(sortIndex).setOnSelectedListener(object : OnSelectedListener {
            override fun onSelected(index: Int) {
                sortIndex = index
                // Index 0 loads name order and every other value loads time order, so a pick of 1
                // gives time order.
                if (sortIndex == 0) {
                    getTotalTradeInfoSortedByName()
                } else {
                    getTotalTradeInfoSortedByTime()
                }
            }
        }).show(view?.v4FragmentManager, null)
    }

    private fun getTotalTradeInfoSortedByName() {
        view?.showProgress()
        totalTradeRepository.getTotalTradeInfoSortedByName().wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<TotalTradeResponse>(view) {
            override fun onSuccess(response: TotalTradeResponse) {
                for (record in response.tradelist.rows) {
                    record.isSelected = true
                }
                totalTradeResponse = response
                view?.displayTotalTradeInfo(response)
            }
        })
    }

    private fun getTotalTradeInfoSortedByTime() {
        view?.showProgress()
        totalTradeRepository.getTotalTradeInfoSortedByTime().wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<TotalTradeResponse>(view) {
            override fun onSuccess(response: TotalTradeResponse) {
                for (record in response.tradelist.rows) {
                    record.isSelected = true
                }
                totalTradeResponse = response
                view?.displayTotalTradeInfo(response)
            }
        })
    }
}
