/*
 * Shows a collapsible question-and-answer list. Each HelpCenterItem gives a question row, followed
 * by an answer row while its isOpen flag is set. getItemCount and getPositionInfo both derive the
 * rows from those flags. A click flips its item's flag and calls notifyDataSetChanged, so counts
 * and positions are rebuilt.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.HelpCenterItem

class HelpCenterAdapter(context: Context, data: List<HelpCenterItem>) : BaseRecyclerViewAdapter<HelpCenterItem>(context, data) {
    private val type_question = 1
    private val type_answer = 2

    init {
        setOnClickListener(object : OnClickListener {
            override fun onClickItem(view: View?, index: Int) {
                // The item index from getPositionInfo decides whose flag flips, and it is the same
                // for the question and answer rows of an item.
                val info = getPositionInfo(index)
                val item = dataList[info.index]
                item.isOpen = !item.isOpen
                notifyDataSetChanged()
            }
        })
    }

    override fun getItemCount(): Int {
        var count = 0

        if (dataList != null) {
            for (item in dataList) {
                // Example: items [A open, B closed] give 3 rows.
                count += if (item.isOpen) 2 else 1
            }
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return getPositionInfo(position).type
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            type_question -> R.layout.item_help_center_question
            else -> R.layout.item_help_center_answer
        }
    }

    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) == type_question
    }

    override fun fillItemView(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, position: Int) {
        val info = getPositionInfo(position)
        val item = dataList[info.index]
        when (info.type) {
            type_question -> {
                holder.setText(R.id.tvQuestion, item.question)
                // The arrow turns to -90 degrees while the item is open and to 90 while it is
                // closed.
                holder.findView<View>(R.id.ivAreaArrow).rotation = if (item.isOpen) -90f else 90f
                // The divider is shown only under a closed question that is not the last item; an
                // open question has its answer row below it instead.
                holder.findView<View>(R.id.line).visibility = if (!item.isOpen && info.index != dataList.size - 1) View.VISIBLE else View.GONE
            }
            type_answer -> {
                holder.setText(R.id.tvAnswer, item.answer)
            }
        }
    }

    /**
     * Counts a question row for each item, then an answer row if it is open. For [A open, B
     * closed], position 0 maps to (0, question), 1 to (0, answer) and 2 to (1, question). A
     * position past the end returns index -1.
     */
    private fun getPositionInfo(position: Int): PositionInfo {
        var count = 0
        for (i in 0 until dataList.size) {
            val item = dataList[i]
            if (count == position) {
                return PositionInfo(i, type_question)
            }
            count++
            if (item.isOpen) {
                if (count == position) {
                    return PositionInfo(i, type_answer)
                }
                count++
            }
        }

        return PositionInfo(-1, type_question)
    }

    private data class PositionInfo(val index: Int, val type: Int)
}
