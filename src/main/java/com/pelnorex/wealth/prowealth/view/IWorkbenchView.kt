/*
 * View callback that receives the performance response, which may be null, for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.PerformanceResponse

interface IWorkbenchView : IProBaseView {
    fun displayPerformance(response: PerformanceResponse?)
}
