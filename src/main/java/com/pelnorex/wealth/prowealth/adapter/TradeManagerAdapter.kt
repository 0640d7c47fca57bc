/*
 * Shows a list of brokerage accounts and a list of contract-confirmation addresses in one
 * RecyclerView. Each TradeManagerBlock becomes a run of rows: a header, then either one
 * empty-state row or one row per item followed by an add row. getItemCount, getItemViewType and
 * fillItemView all rely on getPositionInfo, which walks dataList on each call to turn an adapter
 * position into a view type and an index inside its block. Taps on add and empty-state rows open a
 * route through Router once checkUserState passes. Unbind, edit and delete taps go to
 * onOperateListener with the block type and the item id.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.BankCardItem
import com.pelnorex.wealth.prowealth.domain.bean.IfaAddressItem
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerBlock
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerType
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.mirovel.prolinkwealth.R as KR

/**
 * dataList must hold the card block at index 0 and the address block at index 1, because
 * fillCardItem and fillAddressItem read those two slots directly whatever the block's own type is.
 */
class TradeManagerAdapter(context: Context, data: MutableList<TradeManagerBlock>) :
    BaseRecyclerViewAdapter<TradeManagerBlock>(context, data) {
    /**
     * View type codes returned by getItemViewType. Card and address rows share layouts for header,
     * empty and add rows, but they keep separate codes so fillItemView can choose the right text
     * and route.
     */
    private var typeCardHeader = 0
    private val typeCardEmpty = 1
    private val typeCardItem = 2
    private val typeCardAdd = 3
    private val typeAddressHeader = 4
    private val typeAddressEmpty = 5
    private val typeAddressItem = 6
    private val typeAddressAdd = 7

    var onOperateListener: OnOperateListener? = null
    /**
     * The JvmName is needed because the var property already produces a JVM setter named
     * setOnOperateListener, and a function with the same signature would clash with it.
     */
    @JvmName("putOnOperateListener") fun setOnOperateListener(l: OnOperateListener?) { onOperateListener = l }

    /**
     * This count must match the rows getPositionInfo walks through, or positions near the end
     * would fall past the last block.
     */
    override fun getItemCount(): Int = totalCount

    override fun getItemViewType(position: Int): Int {
        return getPositionInfo(position).viewType
    }

    /**
     * Starts from the add layout, so an unknown view type also inflates the add row.
     */
    override fun provideItemLayoutId(viewType: Int): Int {
        var layoutId: Int = R.layout.item_trade_manager_add
        if (viewType == typeCardHeader || viewType == typeAddressHeader) {
            layoutId = R.layout.item_paragraph_main
        } else if (viewType == typeCardEmpty || viewType == typeAddressEmpty) {
            layoutId = R.layout.item_trade_manager_empty_add
        } else if (viewType == typeCardItem) {
            layoutId = R.layout.item_trade_manager_bankcard
        } else if (viewType == typeAddressItem) {
            layoutId = R.layout.item_trade_manager_address
        } else if (viewType == typeCardAdd || viewType == typeAddressAdd) {
            layoutId = R.layout.item_trade_manager_add
        }

        return layoutId
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val info = getPositionInfo(position)
        val viewType = info.viewType
        if (viewType == typeCardHeader) {
            fillCardHeader(holder)
        } else if (viewType == typeCardEmpty) {
            fillCardEmpty(holder)
        } else if (viewType == typeCardItem) {
            fillCardItem(holder, info.index)
        } else if (viewType == typeCardAdd) {
            fillCardAdd(holder)
        } else if (viewType == typeAddressHeader) {
            fillAddressHeader(holder)
        } else if (viewType == typeAddressEmpty) {
            fillAddressEmpty(holder)
        } else if (viewType == typeAddressItem) {
            fillAddressItem(holder, info.index)
        } else if (viewType == typeAddressAdd) {
            fillAddressAdd(holder)
        }
    }

    private fun fillCardHeader(holder: RecyclerViewHolder) {
        holder.setText(KR.id.tvName, R.string.text_brokerage_account)
    }

    /**
     * Returns whether the user is authenticated and shows a toast when they are not.
     * Warehouse.userInfo must already be set: when it is null, this throws NullPointerException
     * inside the click handler.
     */
    private fun checkUserState(): Boolean {
        val userInfoResponse = Warehouse.userInfo
        val isAuthSuccess: Boolean
        if (userInfoResponse != null) {
            isAuthSuccess = userInfoResponse.ifaInfo.isAuthSuccess
            if (!isAuthSuccess) {
                ToastUtil.show(R.string.tip_add_account_if_no_auth)
            }
        } else {
            throw NullPointerException()
        }
        return isAuthSuccess
    }

    private fun fillCardEmpty(holder: RecyclerViewHolder) {
        holder.setText(R.id.tvDesc, R.string.text_add_brokerage_account)
        // Holders are reused, so the listener is set again on every bind; setOnClickListener
        // replaces the one from the holder's earlier use.
        holder.itemView.setOnClickListener {
            if (checkUserState()) {
                Router.start()
                    .setContext(context)
                    .setRoute("CommonActivity", "AddBrokerageAccount")
                    .navigation()
            }
        }
    }

    private fun fillCardItem(holder: RecyclerViewHolder, index: Int) {
        // index is the item's position inside the card block, as computed by getPositionInfo, not
        // the adapter position.
        val item = dataList[0].data[index] as BankCardItem
        val ivLogo = holder.findView<ImageView>(R.id.ivLogo)
        Glide.with(context)
            .load(item.bankimage)
            .into(ivLogo)
        holder.setText(KR.id.tvName, item.bankname)
        holder.setText(KR.id.tvType, item.cardtype)
        // INVISIBLE keeps the label's space, so card rows keep the same layout whether or not the
        // card is the default.
        holder.setVisibility(KR.id.tvDefault, if (item.isDefault) View.VISIBLE else View.INVISIBLE)
        holder.setText(KR.id.tvUserName, item.displayUserName)
        holder.setText(R.id.tvBankcardNo, item.displayCardNo)
        holder.findView<View>(R.id.tvUnbind)
            .setOnClickListener {
                // If no listener is registered, the tap does nothing.
                onOperateListener?.onDelete(TradeManagerType.Card, item.id)
            }
    }

    private fun fillCardAdd(holder: RecyclerViewHolder) {
        holder.setText(
            KR.id.tvName,
            "+ ${context.getString(R.string.text_add_brokerage_account)}"
        )
        holder.itemView.setOnClickListener {
            if (checkUserState()) {
                Router.start()
                    .setContext(context)
                    .setRoute("CommonActivity", "AddBrokerageAccount")
                    .navigation()
            }
        }
    }

    private fun fillAddressHeader(holder: RecyclerViewHolder) {
        holder.setText(KR.id.tvName, R.string.text_contract_confirmation_address)
    }

    private fun fillAddressEmpty(holder: RecyclerViewHolder) {
        holder.setText(R.id.tvDesc, R.string.text_add_address)
        holder.itemView.setOnClickListener {
            if (checkUserState()) {
                Router.start()
                    .setContext(context)
                    .setRoute("CommonActivity", "AddAddress")
                    .navigation()
            }
        }
    }

    private fun fillAddressItem(holder: RecyclerViewHolder, index: Int) {
        // Read from the second block with the per-block index from getPositionInfo.
        val item = dataList[1].data[index] as IfaAddressItem
        holder.setText(KR.id.tvName, item.addresseeName)
        holder.setText(KR.id.tvMobile, item.addresseeMobile)
        // The province, city and area codes are each turned into text by ProUtil and joined with
        // no separator, then the detailed address is appended. The whole string is formatted into
        // the labelled resource.
        holder.setText(
            KR.id.tvAddress,
            context.getString(
                R.string.text_receive_address_with_label,
                ProUtil.getAddressByCode(item.province)
                        + ProUtil.getAddressByCode(item.city)
                        + ProUtil.getAddressByCode(item.area)
                        + item.detailedAddress
            )
        )
        // Unlike the card row, GONE drops the label's space when the address is not the default.
        holder.setVisibility(KR.id.tvDefault, if (item.isDefault) View.VISIBLE else View.GONE)
        holder.findView<View>(R.id.tvEdit).setOnClickListener {
            onOperateListener?.onEdit(TradeManagerType.Address, item.id)
        }
        holder.findView<View>(R.id.tvDelete).setOnClickListener {
            onOperateListener?.onDelete(TradeManagerType.Address, item.id)
        }
    }

    private fun fillAddressAdd(holder: RecyclerViewHolder) {
        holder.setText(
            KR.id.tvName,
            "+ ${context.getString(R.string.text_add_address)}"
        )
        holder.itemView.setOnClickListener {
            if (checkUserState()) {
                Router.start()
                    .setContext(context)
                    .setRoute("CommonActivity", "AddAddress")
                    .navigation()
            }
        }
    }

    /**
     * Example: a card block with 2 items followed by an empty address block gives position 0 card
     * header, 1 card item index 0, 2 card item index 1, 3 card add index 1, 4 address header and 5
     * address empty. A position past the last row falls through and returns view type 0, the same
     * code as typeCardHeader.
     */
    private fun getPositionInfo(position: Int): PositionInfo {
        var row = 0
        var type: TradeManagerType = TradeManagerType.Card
        var index = -1
        //<editor-fold desc="calc item type">
        for (block in dataList) {
            type = block.type
            when (type) {
                TradeManagerType.Card -> {
                    if (row == position) {
                        return PositionInfo(type, typeCardHeader, index)
                    } else {
                        row++
                    }
                    // An empty block takes exactly one extra row, so it still uses the two rows
                    // that totalCount counts for it.
                    if (block.data.isEmpty()) {
                        if (row == position) {
                            return PositionInfo(type, typeCardEmpty, index)
                        } else {
                            row++
                        }
                    } else {
                        // Reset so index counts from 0 inside this block. On header and empty rows
                        // it can still hold a value carried over from an earlier block, so it has
                        // meaning only on item rows.
                        index = -1
                        for (item in block.data) {
                            ++index
                            if (row == position) {
                                return PositionInfo(type, typeCardItem, index)
                            } else {
                                row++
                            }
                        }
                        if (row == position) {
                            // The add row carries the last item's index, size minus 1, but
                            // fillCardAdd does not use it.
                            return PositionInfo(type, typeCardAdd, index)
                        } else {
                            row++
                        }
                    }
                }
                TradeManagerType.Address -> {
                    if (row == position) {
                        return PositionInfo(type, typeAddressHeader, index)
                    } else {
                        row++
                    }
                    // Same row layout as the card branch, but with the address view type codes.
                    if (block.data.isEmpty()) {
                        if (row == position) {
                            return PositionInfo(type, typeAddressEmpty, index)
                        } else {
                            row++
                        }
                    } else {
                        index = -1
                        for (item in block.data) {
                            ++index
                            if (row == position) {
                                return PositionInfo(type, typeAddressItem, index)
                            } else {
                                row++
                            }
                        }
                        if (row == position) {
                            return PositionInfo(type, typeAddressAdd, index)
                        } else {
                            row++
                        }
                    }
                }
            }
        }
        //</editor-fold>

        return PositionInfo(type, 0, index)
    }

    private val totalCount: Int
        get() {
            var sum = 0
            for (item in dataList) {
                // size + 2 fits both cases: header + items + add, or header + empty row when size
                // is 0.
                sum += (item.data.size + 2)
            }
            return sum
        }

    /**
     * Implemented by the host screen. id is the item's id field, not its position.
     */
    interface OnOperateListener {
        fun onDelete(type: TradeManagerType, id: Int)
        fun onEdit(type: TradeManagerType, id: Int)
    }

    /**
     * type is the block type the position fell in, viewType is one of the type codes above, and
     * index is the item's position inside its block.
     */
    private class PositionInfo(val type: TradeManagerType, val viewType: Int, val index: Int)
}
