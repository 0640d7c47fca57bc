/*
 * Lists Journalism articles followed by one extra footer row, which is added only when there is at
 * least one article. The position equal to the article count is the footer (view type 1) and uses
 * the bottom layout. fillItemView and isEnabled treat only type 0 as an article row. Tapping an
 * article opens its journalismUrl in WebFragment through the Router.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Journalism
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil

class FindListAdapter(context: Context, data: List<Journalism>?) : BaseRecyclerViewAdapter<Journalism>(context, data) {
    init {
        setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            override fun onClickItem(view: View?, index: Int) {
                // index is used directly on dataList because article rows come first and share
                // their positions with the list.
                val item = dataList[index]
                Router.start()
                        .setContext(context)
                        .setRoute("CommonActivity", "WebFragment")
                        .putString("url", item.journalismUrl)
                        .navigation()
            }
        })

    }

    override fun getItemCount(): Int {
        // Example: 5 articles give 6 rows with the footer at position 5, and an empty list gives
        // no rows at all.
        return if (super.getItemCount() == 0) 0 else super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (super.getItemCount() == position) 1 else super.getItemViewType(position)
    }

    override fun isEnabled(position: Int): Boolean {
        // Only article rows are enabled, not the footer.
        return getItemViewType(position) == 0
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        return if (viewType == 0) {
            R.layout.layout_home_hot_subject_item
        } else {
            R.layout.layout_pro_bottom_item
        }
    }

    override fun fillItemView(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == 0) {
            // 正常Item
            val journalism = dataList[position]
            val imageView = holder.findView(R.id.imageView) as ImageView
            Glide.with(context)
                    .load(ProUtil.getImageUrl(journalism.imagePath))
                    .into(imageView)

            holder.setText(R.id.tvTitle, journalism.journalismTitle)
            holder.setText(R.id.tvContent, journalism.journalismContent)
            holder.setText(R.id.tvTag, journalism.journalismSource)
            holder.setText(R.id.tvTime, FormatUtil.formatDateZone(journalism.createTime))
            // Hides the divider under the last article, the row just above the footer.
            holder.setVisibility(R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
        }
    }

}
