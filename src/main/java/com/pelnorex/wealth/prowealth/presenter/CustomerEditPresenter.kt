/*
 * Drives the customer add and edit screen. Each server call (add, update, detail, delete) shows
 * progress, runs through wrapFlowable and reports back to the view via HttpDisposableSubscriber.
 * Add, update and delete share one success path: they broadcast the "action_refresh_my_customer"
 * intent for receivers of that action, then call onCustomerAddSuccess. Deletion starts only after
 * the user confirms an AlertDialog. The birthday picker hands the chosen date straight back to the
 * view.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.content.Intent
import android.view.View

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.CustomInfoResponse
import com.pelnorex.wealth.prowealth.domain.bean.CustomerAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerUpdateRequest
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.repository.CustomerEditRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.AlertDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.util.PickerUtil
import com.pelnorex.wealth.prowealth.view.ICustomerEditView

import java.util.Calendar
import java.util.Date

class CustomerEditPresenter : ProBasePresenter<ICustomerEditView>() {

    private val customerEditRepository = CustomerEditRepository()

    fun addCustomer(request: CustomerAddRequest) {
        view?.showProgress()
        wrapFlowable(customerEditRepository.addCustomer(request))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        // Sent before the view callback, using the fragment's context; if the view
                        // or its context is gone, the broadcast is skipped.
                        view?.fragmentContext?.sendBroadcast(Intent("action_refresh_my_customer"))
                        view?.onCustomerAddSuccess()
                    }

                })
    }

    fun updateCustomer(request: CustomerUpdateRequest) {
        view?.showProgress()
        wrapFlowable(customerEditRepository.updateCustomer(request))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        view?.fragmentContext?.sendBroadcast(Intent("action_refresh_my_customer"))
                        // Update reuses the add-success callback, so the view reacts the same way
                        // after either request.
                        view?.onCustomerAddSuccess()
                    }

                })
    }

    /**
     * Fetches one customer by id to fill the form; nothing is cached in the presenter.
     */
    fun getCustomerDetail(id: Int) {
        view?.showProgress()
        wrapFlowable(customerEditRepository.getCustomerDetail(id))
                .subscribeWith(object : HttpDisposableSubscriber<CustomInfoResponse>(view) {
                    override fun onSuccess(response: CustomInfoResponse) {
                        view?.displayCustomerInfo(response)
                    }
                })
    }

    /**
     * The picker allows dates from 60 years ago up to today and opens on today's calendar day 20
     * years back.
     */
    fun showDatePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -60)
        selectedDate.add(Calendar.YEAR, -20)
        // Requires an attached view with a context; the non-null assertions throw otherwise.
        PickerUtil.showDatePicker(
                view!!.fragmentContext!!,
                startDate,
                endDate,
                selectedDate,
                object : OnTimeSelectListener {
                    override fun onTimeSelect(
                            date: Date?,
                            v: View?) {
                        view?.displayBirthDay(date!!)
                    }
                },
                R.string.text_select_birthday)
    }

    fun showDeleteDialog(id: Int) {
        // Cancelling only runs the default dialog behaviour; only confirming triggers the delete
        // request.
        val deleteDialog = AlertDialog().setContent(R.string.text_tips25)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onCancel() {
                        super.onCancel()
                    }
                    override fun onConfirm() {
                        deleteCustomer(id)
                    }

                })
        // Shown on the view's support fragment manager with no tag.
        deleteDialog.show(view?.v4FragmentManager, null)
    }

    /**
     * Reached only from the dialog's confirm callback.
     */
    private fun deleteCustomer(id: Int) {
        view?.showProgress()
        wrapFlowable(customerEditRepository.deleteCustomer(id))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        view?.fragmentContext?.sendBroadcast(Intent("action_refresh_my_customer"))
                        view?.onCustomerAddSuccess()
                    }
                })
    }
}
