/*
 * Shows a confirm dialog for calling the service line and, after the user confirms, places the
 * call only when the CALL_PHONE permission is held. If it is not held, the view is asked to
 * request it, and the call goes ahead in onPermissionGranted once the matching request code comes
 * back.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.IProBaseView

class ServerLinePresenter : ProBasePresenter<IProBaseView>() {

    fun callServerLine() {
        SimpleAlertDialog()
                .setContent(R.string.text_server_line_number_format)
                .setConfirm(R.string.btn_call)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onConfirm() {
                        // A null view and a false result both stop here, since both fail the !=
                        // true check.
                        if (view?.hasPermissionAndAutoRequest(arrayOf("android.permission.CALL_PHONE"), REQUEST_PERMISSION_CALL_PHONE) != true) {
                            return
                        }
                        realCallServerLine()
                    }
                })
                .show(view?.v4FragmentManager, null)
    }

    private fun realCallServerLine() {
        ProUtil.callPhone(view?.fragmentContext!!, view?.fragmentContext!!.getString(R.string.text_server_line_number))
    }

    /**
     * super runs first, then only REQUEST_PERMISSION_CALL_PHONE triggers the call.
     */
    override fun onPermissionGranted(requestCode: Int) {
        super.onPermissionGranted(requestCode)
        if (requestCode == REQUEST_PERMISSION_CALL_PHONE) {
            realCallServerLine()
        }
    }

}
