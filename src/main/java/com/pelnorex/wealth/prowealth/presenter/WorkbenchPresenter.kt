/*
 * Loads performance figures for the workbench screen and calls displayPerformance in both
 * outcomes: with the PerformanceResponse on success, or with null on failure, so the view must
 * accept null. No progress indicator is shown.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.PerformanceResponse
import com.pelnorex.wealth.prowealth.domain.repository.WorkbenchRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IWorkbenchView

class WorkbenchPresenter : ProBasePresenter<IWorkbenchView>() {

    private val workbenchRepository = WorkbenchRepository()

    fun getPerformance() {
        workbenchRepository.getPerformance().wrapFlowable().subscribeWith(object : HttpDisposableSubscriber<PerformanceResponse>(view) {
            override fun onSuccess(response: PerformanceResponse) {
                view?.displayPerformance(response)
            }

            // Calling super keeps the base error handling, and it runs before the null result
            // reaches the view.
            override fun onThrowable(t: Throwable?) {
                super.onThrowable(t)
                view?.displayPerformance(null)
            }
        })
    }
}
