/*
 * Shows contacts as one flat list in which each group's header row is followed by that group's
 * customers. The flat position is mapped back to a group index and an item index by walking the
 * groups from the start. This mapping decides the view type, whether a row is enabled and what
 * gets bound. Only customer rows are enabled, and the divider is hidden under the last customer of
 * each group.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.ContactsGroup

class ContactsAdapter(context: Context, data: MutableList<ContactsGroup>?) : BaseRecyclerViewAdapter<ContactsGroup>(context, data) {


    /**
     * Header rows use 1 and customer rows use 2; provideItemLayoutId treats anything that is not 1
     * as a customer row.
     */
    private val type_group = 1
    private val type_item = 2

    override fun isEnabled(position: Int): Boolean {
        return getPositionInfo(position).viewType == type_item
    }

    // each group contributes a header row plus its items
    override fun getItemCount(): Int {
        var itemCount = 0
        // A null data list gives zero rows.
        if (dataList != null) {
            for (contactsGroup in dataList) {
                itemCount += contactsGroup.list.size + 1
            }
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return getPositionInfo(position).viewType
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        return if (viewType == type_group) R.layout.item_contacts_group else R.layout.item_contacts_item
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val positionInfo = getPositionInfo(position)
        // Header and customer rows both read their group through the parent index.
        val contactsGroup = dataList[positionInfo.parent]
        if (positionInfo.viewType == type_group) {
            holder.setText(R.id.tvGroup, contactsGroup.group)
        } else {
            holder.setText(com.mirovel.prolinkwealth.R.id.tvName, contactsGroup.list[positionInfo.child].custName)
            // The divider is dropped on each group's last customer, not only on the last row of
            // the list.
            holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (contactsGroup.list.size - 1 == positionInfo.child) View.GONE else View.VISIBLE)
        }
    }

    // maps a flat adapter position to its group index and item index (-1 for the group header)
    fun getPositionInfo(position: Int): PositionInfo {
        // The walk starts over on every call, and each bind calls it several times. For groups A
        // with two customers and B with one, positions 0 to 4 map to (0,-1), (0,0), (0,1), (1,-1)
        // and (1,0).
        var count = 0
        dataList.forEachIndexed { i, contactsGroup ->
            if (count == position) return PositionInfo(i, -1, type_group)
            ++count
            contactsGroup.list.forEachIndexed { j, _ ->
                if (count == position) {
                    return PositionInfo(i, j, type_item)
                }
                ++count
            }
        }
        // A position past the end falls back to the first group's header.
        return PositionInfo(0, -1, type_group)
    }

    data class PositionInfo(val parent: Int, val child: Int, val viewType: Int)

}
