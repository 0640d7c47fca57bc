/*
 * Single-choice list dialog. The caller supplies strings and a current index. Each row shows a
 * check icon and the theme color when its position equals selectIndex. Tapping a row stores that
 * index, reports it to the listener and dismisses the dialog. Data must be set before the view is
 * created, because the adapter is built from selectList at that point.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener

class SimpleSelecteDialog:ProBaseDialog() {

    /**
     * Empty by default, which shows an empty list.
     */
    var selectList : List<String> = emptyList()

    /**
     * An index outside the list's range marks no row.
     */
    var selectIndex = 0

    var onSelectedListener : OnSelectedListener?=null

    // Setter forms some callers use
    @JvmName("putSelectList") fun setSelectList(list: List<String>) { selectList = list }
    @JvmName("putSelectIndex") fun setSelectIndex(index: Int) { selectIndex = index }
    @JvmName("putOnSelectedListener") fun setOnSelectedListener(l: OnSelectedListener?) { onSelectedListener = l }

    override fun getLayoutId(): Int {
        return R.layout.dialog_simple_selecte
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

        val adapter = object:BaseRecyclerViewAdapter<String>(context, selectList){
            override fun provideItemLayoutId(viewType: Int): Int {
                return R.layout.item_order_type
            }

            // Called for each row. For example, with three items and selectIndex 1, only the
            // middle row gets the end drawable and theme color; the others get no drawable and the
            // main text color.
            override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
                val itemText = dataList[position]
                val tvName = holder.findView<TextView>(com.mirovel.prolinkwealth.R.id.tvName)
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (position == selectIndex) R.drawable.ws_mc_icon_select else 0,0)
                tvName.text = itemText
                tvName.setTextColor(ContextCompat.getColor(context, if (position == selectIndex) R.color.app_them else R.color.text_main))
                // The divider is hidden only on the last row.
                holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
            }

        }

        adapter.setOnClickListener(object:BaseRecyclerViewAdapter.OnClickListener{
            override fun onClickItem(view: View?, pos: Int) {
                // selectIndex is updated before notifying, so the field keeps the pick if the
                // dialog is shown again.
                selectIndex = pos
                onSelectedListener?.onSelected(selectIndex)
                dismiss()
            }

        })

        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }



}
