/*
 * Shows the contract details of one order. onCreate reads the order number from the fragment
 * arguments and creates the presenter, and onViewCreated calls onReloading to request the detail.
 * The presenter answers through displayOrderDetail, which fills the header, recipient, address and
 * logistics views and builds a five-row progress timeline from the contract's timestamps.
 * displayOrderDetail also saves the express number in clipText, which the copy button later puts
 * on the clipboard, so copying only has something to copy after a detail has been displayed.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderDetailResponse
import com.pelnorex.wealth.prowealth.presenter.OrderDetailPresenter
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IOrderDetailView

class CompactDetailFragment : ProBaseFragment(), IOrderDetailView {
    /**
     * Holds the order number sent with every detail request; it stays empty when the arguments
     * lack "orderNo" or hold null there.
     */
    private var orderNo: String = ""
    /**
     * Holds the express number from the last displayed contract; while it is empty, onClick shows
     * a "no express info" toast instead of copying.
     */
    private var clipText: String = ""

    private var orderDetailPresenter: OrderDetailPresenter? = null

    /**
     * The unchecked cast widens the presenter array to the base type; the single element is null
     * if this runs before onCreate.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        @Suppress("UNCHECKED_CAST")
        return arrayOf(orderDetailPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getString can return null, so the elvis operator keeps the current empty default.
            orderNo = it.getString("orderNo") ?: orderNo
        }
        orderDetailPresenter = OrderDetailPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onReloading()
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        // Matches the clicked view by looking up the copy label again in the current view, so the
        // fragment's view must exist when a click arrives.
        if (view == getView()!!.findViewById<TextView>(R.id.tvCopy)) {
            if (clipText.isEmpty()) {
                ToastUtil.show(R.string.text_no_express_info)
            } else {
                ProUtil.setClipboardText(context!!, clipText)
                ToastUtil.show(R.string.tip_has_copy)
            }
        }
    }

    override fun onReloading() {
        super.onReloading()

        // Called on first view creation and on each reload, so every request reuses the same
        // orderNo.
        orderDetailPresenter?.getOrderDetail(orderNo)
    }

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)

        getView()!!.findViewById<TextView>(R.id.tvCopy).setOnClickListener(this)
    }

    override fun displayOrderDetail(response: OrderDetailResponse) {
        // Without a contract the whole display is skipped, leaving the views as inflated and
        // clipText unchanged.
        val productContract = response.detail.productContract ?: return

        clipText = productContract.expressNo ?: ""
        // The enabled state comes from hasExpressInfo, separately from clipText, so the button can
        // be disabled while an express number exists, or the reverse.
        getView()!!.findViewById<TextView>(R.id.tvCopy).isEnabled = productContract.hasExpressInfo()

        getView()!!.findViewById<TextView>(R.id.tvType)
            .setText(ProUtil.getProductType(context!!, response.detail.productType))
        getView()!!.findViewById<TextView>(R.id.tvName).setText(response.detail.shortName)
        // Shows the contract-number label followed by the number, or the label alone when the
        // number is null.
        getView()!!.findViewById<TextView>(R.id.tvInfo).setText(getContext()?.getString(R.string.text_contract_number_label) + (productContract.contractNo ?: ""))

        getView()!!.findViewById<TextView>(R.id.tvUserName).setText(productContract.addressee)
        getView()!!.findViewById<TextView>(R.id.tvMobile).setText(productContract.addresseePhone)
        // Province, city and area names are resolved from their codes and joined with the street
        // address without separators before being inserted into the formatted label.
        getView()!!.findViewById<TextView>(R.id.tvAddress)
            .setText(getContext()?.getString(R.string.text_receive_address_with_label,
                ProUtil.getAddressByCode(productContract.provinceCode)
                        + ProUtil.getAddressByCode(productContract.cityCode)
                        + ProUtil.getAddressByCode(productContract.areaCode)
                        + productContract.address
        ))
        getView()!!.findViewById<TextView>(R.id.tvCompactLogistics)
            .setText(productContract.getDisplayExpressInfo(context!!))

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getContext())
        // A new adapter is built on each display, holding a one-element list of the response; each
        // row reads its step from that single item.
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = object : BaseRecyclerViewAdapter<OrderDetailResponse>(getContext(), listOf(response)) {
            override fun provideItemLayoutId(viewType: Int): Int = R.layout.item_compact_history

            // One row per contract flow step
            override fun getItemCount(): Int = 5

            override fun fillItemView(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, position: Int) {
                val productContract = dataList[0].detail.productContract!!
                // The elvis default makes a missing failure flag count as failure, which dims
                // every row.
                val isFailure = dataList[0].detail.productContract?.isFailure ?: true

                val state = when (position) {
                    0 -> context.getString(R.string.text_compact_flow_1)
                    1 -> context.getString(R.string.text_compact_flow_2)
                    2 -> context.getString(R.string.text_compact_flow_3)
                    3 -> context.getString(R.string.text_compact_flow_4)
                    4 -> context.getString(R.string.text_compact_flow_5)
                    else -> ""
                }
                // Each row is judged only by its own timestamp; for example, if auditTime is empty
                // but receiveTime is set, row 1 shows "......" dimmed while row 2 is lit.
                val time = when (position) {
                    0 -> productContract.createTime
                    1 -> productContract.auditTime
                    2 -> productContract.receiveTime
                    3 -> productContract.confirmCreateTime
                    4 -> productContract.confirmReviewTime
                    else -> productContract.createTime
                }

                // The enabled state, time colour and check icon all use the same condition: no
                // failure and a non-empty time.
                holder.findView<View>(com.mirovel.prolinkwealth.R.id.tvState).isEnabled = !isFailure && !time.isNullOrEmpty()
                holder.setText(com.mirovel.prolinkwealth.R.id.tvState, state)
                holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, if (time.isNullOrEmpty()) "......" else FormatUtil.formatDateZone(time, "yyyy-MM-dd HH:mm:ss"))
                holder.findView<TextView>(com.mirovel.prolinkwealth.R.id.tvTime).setTextColor(ContextCompat.getColor(context, if (!isFailure && !time.isNullOrEmpty()) R.color.text_description else R.color.text_description_30))
                holder.setVisibility(R.id.ivCompleted, if (!isFailure && !time.isNullOrEmpty()) View.VISIBLE else View.GONE)
                // The connector line is hidden only on position 4, the last of the five rows.
                holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == itemCount - 1) View.GONE else View.VISIBLE)
            }
        }
    }

    override fun onCancelSuccess() {
        TODO("not implemented")
    }

    override fun getLayoutId(): Int = R.layout.fragment_compact_details
}
