/*
 * Lets the user book an appointment for one product, whose number and name come from the fragment
 * arguments. onCreate creates the three presenters that getPresenters hands to the base class, and
 * onViewCreated wires the clicks and asks for the product detail. The detail comes back through
 * displayProductDetail, the picked date through displayDate, and the chosen customer through
 * Warehouse.selectedCustomer, which is read in onResume. commit turns these into an
 * AppointmentRequest, and a successful appointment closes the activity.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.utils.InputMethodHelper
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.AppointmentRequest
import com.pelnorex.wealth.prowealth.domain.bean.ProductDetailResponse
import com.pelnorex.wealth.prowealth.presenter.AppointmentPresenter
import com.pelnorex.wealth.prowealth.presenter.ProBasePresenter
import com.pelnorex.wealth.prowealth.presenter.ProductDetailPresenter
import com.pelnorex.wealth.prowealth.presenter.ServerLinePresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.view.IAppointmentView
import com.pelnorex.wealth.prowealth.view.IProductDetailView
import kotlinx.android.synthetic.main.fragment_make_appointment.*
import java.util.Date

class MakeAppointmentFragment : ProBaseFragment(), IAppointmentView, IProductDetailView {
    private var appointmentPresenter: AppointmentPresenter? = null
    private var serverLinePresenter: ServerLinePresenter? = null
    private var productDetailPresenter: ProductDetailPresenter? = null

    private var productNo = ""
    private var productName = ""
    private var productDetailResponse: ProductDetailResponse? = null

    override fun getLayoutId() = R.layout.fragment_make_appointment

    /**
     * Before onCreate runs, all three entries are still null; the unchecked cast only relabels the
     * array's element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> =
            arrayOf<ProBasePresenter<*>?>(appointmentPresenter, serverLinePresenter, productDetailPresenter)
                    as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If an argument is missing, the field keeps its empty-string default.
        productNo = arguments?.getString("productNo") ?: productNo
        productName = arguments?.getString("productName") ?: productName

        appointmentPresenter = AppointmentPresenter()
        serverLinePresenter = ServerLinePresenter()
        productDetailPresenter = ProductDetailPresenter()

        // Clears any customer left over from an earlier screen so that onResume cannot fill in a
        // stale choice.
        Warehouse.selectedCustomer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself listens for these clicks, and onClick picks the action by comparing
        // the clicked view with each one.
        ivCallPhone.setOnClickListener(this)
        tvCommitNow.setOnClickListener(this)
        ivContacts.setOnClickListener(this)
        tvDate.setOnClickListener(this)

        tvName.text = productName

        // The result arrives in displayProductDetail; until then productDetailResponse is null,
        // and commit passes that null on.
        productDetailPresenter?.getDetail(productNo)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            // When this screen resumes, onResume picks up Warehouse.selectedCustomer.
            ivContacts -> Router.start()
                    .setContext(context)
                    .setRoute("CommonActivity", "Contacts")
                    .navigation()
            tvDate -> showDatePicker()
            ivCallPhone -> serverLinePresenter?.callServerLine()
            tvCommitNow -> commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Takes the customer chosen on the Contacts screen, if any, then clears it so that choice
        // is applied only once; without one the typed investor stays.
        Warehouse.selectedCustomer?.let { etInvestor?.setText(it.custName) }
        Warehouse.selectedCustomer = null
    }

    private fun showDatePicker() {
        // 隐藏输入法
        InputMethodHelper.hideInputMethod(context, etAmount)

        appointmentPresenter?.showDatePicker()
    }

    private fun commit() {
        // Submitting does nothing while investor or date is empty or the amount is no number.
        if (etInvestor.text.isEmpty()) return
        if (tvDate.text.isEmpty()) return
        // For example, "12.5" gives 12.5, while "abc" or a blank field stops the commit here.
        val amount = etAmount.text.toString().toDoubleOrNull() ?: return

        appointmentPresenter?.apply {
            // The amount goes through FormatUtil.wan2Yuan, and toLong then drops any fractional
            // part of that result.
            appoint(AppointmentRequest(
                    productNo, etInvestor.text.toString(), tvDate.text.toString(),
                    FormatUtil.wan2Yuan(amount).toLong()),
                    productDetailResponse)
        }
    }

    override fun displayDate(date: Date) {
        // The text written here is the date that commit checks for emptiness and sends in the
        // request.
        tvDate.text = FormatUtil.formatDate(date)
    }

    override fun displayProductDetail(response: ProductDetailResponse) {
        productDetailResponse = response
        // Both hint figures are cut to whole numbers by toInt, and the hint is skipped if the
        // fragment has no context.
        etAmount.hint = context?.getString(R.string.hint_amount_graded,
                FormatUtil.yuan2Wan(response.productInfo.investmentThreshold).toInt(),
                FormatUtil.yuan2Wan(response.productInfo.incrementMoney).toInt()
        )
    }

    override fun onAppointSuccess() {
        // Success ends the whole hosting activity, not just this fragment.
        activity?.finish()
    }
}
