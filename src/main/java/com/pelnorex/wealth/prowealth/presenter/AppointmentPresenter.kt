/*
 * Sends an appointment request and, once it succeeds, shows a success dialog that cannot be
 * dismissed by back press or outside tap. Both of the dialog's buttons report success to the view.
 * Confirm also routes to the order list opened on the YYZ order state. showDatePicker lets the
 * user choose a date from today up to ten years ahead and passes it to view.displayDate.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.evdevik.android.router.Router
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.AppointmentRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.domain.repository.AppointmentRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.AlertDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.util.PickerUtil
import com.pelnorex.wealth.prowealth.view.IAppointmentView
import java.util.Calendar
import java.util.Date

class AppointmentPresenter : ProBasePresenter<IAppointmentView>() {
    private val appointmentRepository = AppointmentRepository()

    fun appoint(
        appointmentRequest: AppointmentRequest,
        productDetailResponse: ProductDetailResponse?
    ) {
        view?.showProgress()
        wrapFlowable(
            appointmentRepository.appoint(appointmentRequest, productDetailResponse)
        ).subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
            override fun onSuccess(response: EmptyResponse) {
                // The dialog appears only on success; a failed request is left entirely to
                // HttpDisposableSubscriber's own handling.
                showSuccessDialog()
            }
        })
    }

    private fun showSuccessDialog() {
        val dialog = AlertDialog()
            .setContent(R.string.text_tips13)
            .setCancel(R.string.text_i_know)
            .setConfirm(R.string.btn_look)
            .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                override fun onCancel() {
                    // The cancel button also counts as completion, so the view gets
                    // onAppointSuccess whichever button is pressed.
                    super.onCancel()
                    view?.onAppointSuccess()
                }

                override fun onConfirm() {
                    // The view is notified first; the route then opens the OrderList screen in
                    // CommonActivity with the orderState extra set to YYZ's key.
                    view?.onAppointSuccess()
                    Router.start()
                        .setContext(view?.fragmentContext)
                        .setRoute("CommonActivity", "OrderList")
                        .putString("orderState", OrderState.YYZ.key)
                        .navigation()
                }
            })
        // Without this, a back press or outside tap could close the dialog without either callback
        // running, and onAppointSuccess would never reach the view.
        dialog.isCancelable = false
        dialog.show(view?.v4FragmentManager, null)
    }

    fun showDatePicker() {
        // The selection and the start of the range are both set to now, so the picker opens on
        // today and cannot go earlier; the end is the same moment ten calendar years later.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 10)

        // view!! throws if the presenter has no view attached when the picker is requested.
        PickerUtil.showDatePicker(
            view!!.fragmentContext,
            startDate,
            endDate,
            selectedDate,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                    view?.displayDate(date)
                }
            },
            R.string.text_select_remit_date
        )
    }
}
