/*
 * One form both creates and edits a customer, depending on the "customerId" argument. A positive
 * id switches the title, shows the delete button and asks the presenter for details, which come
 * back through displayCustomerInfo to fill the fields. Saving sends an update request for a
 * positive id and an add request otherwise. The date picker and the delete dialog are run by the
 * presenter, which calls back displayBirthDay and onCustomerAddSuccess. The save buttons are
 * enabled only while the name is non-empty, and this is rechecked after each edit to the name, ID
 * or mobile field.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.evdevik.android.utils.InputMethodHelper
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.CustomInfoResponse
import com.pelnorex.wealth.prowealth.domain.bean.CustomerAddRequest
import com.pelnorex.wealth.prowealth.domain.bean.CustomerUpdateRequest
import com.pelnorex.wealth.prowealth.presenter.CustomerEditPresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.view.ICustomerEditView
import kotlinx.android.synthetic.main.fragment_customer_add.*
import java.util.Date

class CustomerAddFragment : ProBaseFragment(), ICustomerEditView {

    /**
     * Zero means a new customer; any positive value is the id of an existing customer to edit.
     */
    private var customerId = 0
    private var customerEditPresenter: CustomerEditPresenter? = null

    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(customerEditPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, and missing arguments keep the default, so
        // both cases open the add mode.
        customerId = arguments?.getInt("customerId") ?: customerId
        customerEditPresenter = CustomerEditPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvComplete.setOnClickListener(this)
        tvBirthDay.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        btnDelete.setOnClickListener(this)

        // One watcher is shared by three fields; only the name decides the result, so edits to the
        // ID or mobile field recheck the same condition.
        val textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeButtonState()
            }
        }
        etName.addTextChangedListener(textWatcher)
        etID.addTextChangedListener(textWatcher)
        etMobile.addTextChangedListener(textWatcher)

        if (customerId > 0) {
            tvTitle.setText(R.string.text_edit_consumer)
            btnDelete.visibility = View.VISIBLE
            customerEditPresenter?.getCustomerDetail(customerId)
        }
    }

    private fun changeButtonState() {
        val enable = etName.text.isNotEmpty()
        tvComplete.isEnabled = enable
        btnSave.isEnabled = enable
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            // Both the top "complete" action and the save button perform the same save.
            tvComplete, btnSave -> {
                if (customerId > 0) {
                    updateCustomer()
                } else {
                    addCustomer()
                }
            }

            tvBirthDay -> {
                // Hides the keyboard opened by the name field before the presenter shows the date
                // picker.
                InputMethodHelper.hideInputMethod(context, etName)
                customerEditPresenter?.showDatePicker()
            }

            btnDelete -> {
                // The presenter receives the id so the dialog can act on this customer.
                customerEditPresenter?.showDeleteDialog(customerId)
            }
        }
    }

    private fun addCustomer() {
        customerEditPresenter?.addCustomer(
                CustomerAddRequest(etName.text.toString(), etMobile.text.toString(), etID.text.toString(), etRemark.text.toString())
        )
    }

    private fun updateCustomer() {
        // The update carries customerId plus the same four text fields used for adding.
        customerEditPresenter?.updateCustomer(
                CustomerUpdateRequest(customerId, etName.text.toString(), etMobile.text.toString(), etID.text.toString(), etRemark.text.toString())
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_customer_add
    }

    override fun displayBirthDay(date: Date) {
        // The picked date is only shown as formatted text in the view.
        tvBirthDay.text = FormatUtil.formatDate(date)
    }

    override fun displayCustomerInfo(response: CustomInfoResponse) {
        // setText fires the shared watcher, so filling in a loaded name also enables the save
        // buttons.
        etName.setText(response.ifaCust.custName)
        etMobile.setText(response.ifaCust.mobile)
        etID.setText(response.ifaCust.idNo)
        etRemark.setText(response.ifaCust.labels)
    }

    override fun onCustomerAddSuccess() {
        // A successful save closes the form.
        onBackPressed(false)
    }
}
