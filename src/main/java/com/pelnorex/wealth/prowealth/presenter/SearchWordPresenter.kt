/*
 * Drives a search screen by reading saved search words from the local ProDB store, clearing them
 * after the user confirms in a dialog, loading suggested words from SearchWordRepository and
 * running a product search. Each result reaches the attached view through its callbacks, and each
 * view call is skipped while no view is attached. A search saves the word and refreshes the
 * history before its network request starts, so the history changes whatever the request's
 * outcome.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse
import com.pelnorex.wealth.prowealth.domain.bean.SearchWordResponse
import com.pelnorex.wealth.prowealth.domain.repository.SearchWordRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.util.ProDB
import com.pelnorex.wealth.prowealth.view.ISearchWordView

class SearchWordPresenter : ProBasePresenter<ISearchWordView>() {

    private val searchWordRepository = SearchWordRepository()

    /**
     * An empty history is reported through onClearHistorySuccess, the same callback used after
     * clearing, so the view gets one signal for both cases.
     */
    fun getHistory() {
        val list = ProDB.getInstance().getHotWordHistory()
        if (list.isEmpty()) {
            view?.onClearHistorySuccess()
        } else {
            view?.displayHistory(list)
        }
    }

    fun showClearHistoryDialog() {
        val dlg = SimpleAlertDialog()
                .setContent(R.string.text_tips19)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onConfirm() {
                        clearHistory()
                    }
                })
        // clearHistory runs only from the confirm callback, so nothing is deleted unless the user
        // confirms.
        dlg.show(view?.v4FragmentManager, null)
    }

    private fun clearHistory() {
        ProDB.getInstance().clearHotWord()
        view?.onClearHistorySuccess()
    }

    fun getSearchWord() {
        searchWordRepository.searchWordList.wrapFlowable()
                .subscribeWith(object : HttpDisposableSubscriber<SearchWordResponse>(view) {
                    override fun onSuccess(response: SearchWordResponse) {
                        // Keeps only each entry's searchTitle, in the order received; an empty
                        // searchArray gives an empty list.
                        val list = response.searchArray.map { it.searchTitle }.toMutableList()
                        view?.displaySearchWord(list)
                    }
                })

    }

    fun search(word: String) {
        view?.showProgress()
        // Saving before getHistory makes the new word show in the history at once, because
        // getHistory reads straight from ProDB.
        ProDB.getInstance().saveHotWord(word)
        this.getHistory()
        searchWordRepository.search(word).wrapFlowable()
                .subscribeWith(object : HttpDisposableSubscriber<ProductListResponse>(view) {
                    override fun onSuccess(response: ProductListResponse) {
                        // No rows swaps in the empty-search layout as a temporary page; otherwise
                        // the target page is shown before the results are bound.
                        if (response.resultList.rows.isEmpty()) {
                            view?.showTempPage(R.layout.magical_layout_empty_search_page)
                        } else {
                            view?.showTargetPage()
                            view?.displaySearchResult(response)
                        }
                    }
                })

    }


}
