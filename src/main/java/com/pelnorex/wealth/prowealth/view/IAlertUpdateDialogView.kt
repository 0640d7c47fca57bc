/*
 * View callback that receives app version data to prompt for an update.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.AppVersionResponse

interface IAlertUpdateDialogView : IProBaseView {
    fun onAlertUpdateDialog(response: AppVersionResponse)
}
