/*
 * Binds each IfaAddressItem to a row showing the addressee name, the mobile number, one address
 * line and a default badge. The address line is built from three code lookups followed by the
 * free-text detail. When a listener is set, the edit and delete views report
 * TradeManagerType.Address with the item's id to it. When no listener is set, the whole operate
 * area is hidden. The divider line is dropped on the final row.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.mirovel.prolinkwealth.R
import com.pelnorex.wealth.prowealth.domain.bean.IfaAddressItem
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerType
import com.pelnorex.wealth.prowealth.util.ProUtil

/**
 * Ids come from two R classes: the imported one and com.pelnorex.wealth.prowealth.R written out in
 * full.
 */
class AddressListAdapter(context: Context, data: MutableList<IfaAddressItem>?) : BaseRecyclerViewAdapter<IfaAddressItem>(context, data) {

    /**
     * Null means rows are bound without edit and delete actions.
     */
    var onOperateListener: TradeManagerAdapter.OnOperateListener? = null
    /**
     * Assigning the property from Kotlin already produces a JVM setter named setOnOperateListener,
     * so this function needs another JVM name to avoid a declaration clash; Kotlin callers can
     * still use either form.
     */
    @JvmName("putOnOperateListener") fun setOnOperateListener(l: TradeManagerAdapter.OnOperateListener?) { onOperateListener = l }

    override fun provideItemLayoutId(viewType: Int): Int = com.pelnorex.wealth.prowealth.R.layout.item_trade_manager_address

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val item = dataList[position]
        holder.setText(R.id.tvName, item.addresseeName)
        holder.setText(R.id.tvMobile, item.addresseeMobile)
        // The province, city and area codes are each turned into text and joined with no
        // separator, then detailedAddress is appended, and the whole string fills the labelled
        // template.
        holder.setText(R.id.tvAddress, context.getString(com.pelnorex.wealth.prowealth.R.string.text_receive_address_with_label,
                ProUtil.getAddressByCode(item.province) + ProUtil.getAddressByCode(item.city) + ProUtil.getAddressByCode(item.area) + item.detailedAddress))
        holder.setVisibility(R.id.tvDefault, if (item.isDefault) View.VISIBLE else View.GONE)
        // The listener is read when the row is bound, so setting it later has no effect on rows
        // that are already bound until they are bound again.
        if (onOperateListener == null) {
            holder.setVisibility(com.pelnorex.wealth.prowealth.R.id.llOperate, View.GONE)
        } else {
            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvEdit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The listener is read again at click time, so clearing it later makes these
                    // clicks do nothing; the item id is the one captured at bind time.
                    onOperateListener?.let {
                        it.onEdit(TradeManagerType.Address, item.id)
                    }
                }
            })

            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvDelete).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onOperateListener?.let {
                        it.onDelete(TradeManagerType.Address, item.id)
                    }
                }
            })
        }

        // With three addresses, only position 2 hides its divider.
        holder.setVisibility(R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
    }
}
