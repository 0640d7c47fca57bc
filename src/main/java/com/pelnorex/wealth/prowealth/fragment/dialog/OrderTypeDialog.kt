/*
 * Shows a full-width list of order states dropped from the top of the screen, marking the selected
 * row with a check icon and the theme color. The list passed in is shared by reference with the
 * adapter and changed on selection, so the caller's SelectableBean objects hold the new selection
 * afterwards. Tapping an unselected row moves the selection, dismisses and reports the position.
 * Tapping the selected row or the root layout only dismisses. Every dismissal also calls onDismiss
 * on the listener.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.evdevik.android.utils.UIUtil
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.OrderState
import com.pelnorex.wealth.prowealth.domain.bean.SelectableBean
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener

class OrderTypeDialog : ProBaseDialog() {

    /**
     * Must be set before the view is created. The row click handler dereferences it with !!, so it
     * has to be non-null once rows can be tapped.
     */
    private var typeList: List<SelectableBean<OrderState>>? = null
    private var onSelectedListener: OnSelectedListener? = null

    fun setTypeList(typeList: List<SelectableBean<OrderState>>?): OrderTypeDialog {
        this.typeList = typeList
        return this
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener): OrderTypeDialog {
        this.onSelectedListener = onSelectedListener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks on the root layout close the dialog. Because the dialog spans the height below
        // the status bar, this covers the area around the list.
        requireView().findViewById<LinearLayout>(R.id.llRootView).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        val adapter = object : BaseRecyclerViewAdapter<SelectableBean<OrderState>>(context, typeList) {
            override fun provideItemLayoutId(viewType: Int): Int {
                return R.layout.item_order_type
            }

            override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
                val bean = dataList[position]
                holder.findView<TextView>(com.mirovel.prolinkwealth.R.id.tvName).apply {
                    // Puts the check drawable at the end of the selected row. Passing 0 clears the
                    // drawable so rebound rows do not keep an old icon.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (bean.isSelected) R.drawable.ws_mc_icon_select else 0, 0)
                    setText(bean.value.value)
                    setTextColor(ContextCompat.getColor(context, if (bean.isSelected) R.color.app_them else R.color.text_main))
                }
                // Hides the divider on the last row. For example, with 3 items only position 2 has
                // no line.
                holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
            }

        }.apply {
            setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
                override fun onClickItem(view: View?, position: Int) {
                    // Re-tapping the current selection only dismisses, so onSelected is not
                    // called.
                    if (typeList!![position].isSelected) {
                        dismiss()
                        return
                    }
                    // Clears every flag before setting the new one, so at most one item stays
                    // selected.
                    typeList?.forEach {
                        it.isSelected = false
                    }
                    typeList!![position].isSelected = true
                    // Redraws the rows with the moved selection before the dialog closes.
                    this@apply.notifyDataSetChanged()
                    dismiss()
                    onSelectedListener?.onSelected(position)
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Runs on every dismissal, including one caused by a row selection, so a selection produces
     * both onSelected and onDismiss callbacks.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        onSelectedListener?.onDismiss()
    }

    override fun getDialogHeight(): Int {
        // Screen height minus the status bar height, e.g. 1920 − 60 = 1860 px. This lets the
        // top-gravity dialog fill the area below the status bar.
        return UIUtil.getScreenSize(context)[1] - UIUtil.getDefaultStatusHeight(context)
    }

    override fun getDialogGravity(): Int {
        return Gravity.TOP
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_order_type
    }

    override fun getDimAmount(): Float {
        // No dimming, so the content behind stays at full brightness.
        return 0f
    }
}
