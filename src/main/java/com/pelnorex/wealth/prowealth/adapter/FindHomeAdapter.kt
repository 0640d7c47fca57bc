/*
 * Flattens a list of home blocks into one RecyclerView. A banner block with data becomes one pager
 * row, a fixed block becomes one bottom row, and a journalism block becomes one row per article.
 * getAllCount sizes the list, and getPositionInfo maps each adapter position back to its block
 * index (parent), article index (child) and view type. View type, layout choice, binding and click
 * handling all go through that mapping, so both walks must count blocks the same way. Tapping an
 * article, or a banner that has a target URL, opens a page in WebFragment through the Router.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.BannerItem
import com.pelnorex.wealth.prowealth.domain.bean.FindHomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.FindHomeBlockType
import com.pelnorex.wealth.prowealth.domain.bean.Journalism
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.widget.banner.BannerLayout
import com.pelnorex.wealth.prowealth.widget.banner.OnBannerListener

/**
 * Home fragment list adapter
 */
class FindHomeAdapter(private val journalismType: Int, context: Context, data: List<FindHomeBlock>?) : BaseRecyclerViewAdapter<FindHomeBlock>(context, data) {

    /**
     * View type codes returned by getItemViewType. provideItemLayoutId picks the layout from them,
     * and isEnabled only enables ItemTypeHotSubjectItem.
     */
    private var ItemTypeBanner = 0
    private val ItemTypeHotSubjectItem = 2
    private val ItemTypeFixed = 3

    /**
     * Any type other than banner and hot subject, which here means ItemTypeFixed, gets the bottom
     * layout, and fillItemView leaves that layout as inflated.
     */
    override fun provideItemLayoutId(viewType: Int): Int {
        return if (viewType == ItemTypeBanner) {
            R.layout.layout_home_header
        } else if (viewType == ItemTypeHotSubjectItem) {
            R.layout.layout_home_hot_subject_item
        } else {
            R.layout.layout_pro_bottom_item
        }
    }

    init {
        setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            // Only article rows react. The parent and child indices from getPositionInfo select
            // the Journalism inside its block, and its id builds the detail URL passed to
            // WebFragment.
            override fun onClickItem(view: View?, index: Int) {
                val positionInfo = getPositionInfo(index)
                val itemType = positionInfo.itemType
                if (itemType == ItemTypeHotSubjectItem) {
                    val block = dataList!![positionInfo.parent]
                    val data = block.data
                    val journalism = data!![positionInfo.child!!] as Journalism

                    Router.start()
                            .setContext(context)
                            .setRoute("CommonActivity", "WebFragment")
                            .putString("url", ProUtil.getJournalismDetailsUrl(journalism.id.toString()))
                            .navigation()
                }
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        val positionInfo = getPositionInfo(position)
        return positionInfo.itemType
    }

    /**
     * Fixed rows match neither branch, so nothing is bound on them.
     */
    override fun fillItemView(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, position: Int) {
        val positionInfo = getPositionInfo(position)
        val itemType = positionInfo.itemType
        if (itemType == ItemTypeBanner) {
            fillBanner(holder, positionInfo)

        } else if (itemType == ItemTypeHotSubjectItem) {
            fillHotSubjectItem(holder, positionInfo)
        }
    }

    private fun fillHotSubjectHeader(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, positionInfo: PositionInfo) {
        holder.setText(R.id.tvName, ProUtil.getJournalismType(context, journalismType))
    }


    private fun fillBanner(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, positionInfo: PositionInfo) {
        val block = dataList[positionInfo.parent]
        val data = block.data!!
        val view = holder.findView(R.id.banner) as BannerLayout
        view.setRatioWH(2.757f)
        // The listener captures this block's data list. The pager gets data.size pages, each page
        // inflates item_pager_banner showing its item's image, and a click opens that item's
        // targetUrl.
        view.setBannerListener(data.size, object : OnBannerListener {
            override fun onBannerClick(position: Int) {
                val bannerItem = data[position] as BannerItem
                val targetUrl = bannerItem.targetUrl
                // A banner without a target URL is still shown, but tapping it does nothing.
                if (targetUrl.isNullOrEmpty()) {
                    return
                }
                Router.start()
                        .setContext(context)
                        .setRoute("CommonActivity", "WebFragment")
                        .putString("url", targetUrl)
                        .navigation()
            }

            override fun onInstantiateItem(container: ViewGroup, position: Int): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_pager_banner, container, false)
                val bannerItem = data[position] as BannerItem
                Glide.with(context)
                        .load(ProUtil.getImageUrl(bannerItem.imagePath))
                        .into(view.findViewById(R.id.image) as ImageView)
                return view
            }
        })

    }

    private fun fillHotSubjectItem(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, positionInfo: PositionInfo) {
        val block = dataList!![positionInfo.parent]
        val data = block.data!!
        val journalism = data[positionInfo.child!!] as Journalism
        val imageView = holder.findView(R.id.imageView) as ImageView
        Glide.with(context)
                .load(ProUtil.getImageUrl(journalism.imagePath))
                .into(imageView)

        holder.setText(R.id.tvTitle, journalism.journalismTitle)
        holder.setText(R.id.tvContent, journalism.journalismName)
        holder.setText(R.id.tvTag, journalism.journalismSource)
        holder.setText(R.id.tvTime, FormatUtil.formatDateZone(journalism.createTime))
        // Hides the divider under the last article of a block, so dividers only separate articles
        // of the same group.
        holder.setVisibility(R.id.line, if (positionInfo.child == dataList!![positionInfo.parent].data!!.size - 1) View.GONE else View.VISIBLE)
    }

    /**
     * Walks the blocks in order, counting rows exactly as getAllCount does, and stops at the block
     * that holds the requested position. Example: blocks [Banner with 3 items, Journalism with 2,
     * Fixed] map position 0 to (0, null, banner), 1 to (1, 0, hot subject), 2 to (1, 1, hot
     * subject) and 3 to (2, null, fixed).
     */
    private fun getPositionInfo(position: Int): PositionInfo {
        var count = 0
        var parent = -1
        var child: Int? = null

        for (item in dataList) {
            when (item.type) {
                FindHomeBlockType.Banner -> {
                    // parent counts every handled block, including an empty banner or journalism
                    // block that produces no row, so it stays an index into dataList.
                    parent++
                    if (!item.data.isNullOrEmpty()) {
                        if (count == position) {
                            return PositionInfo(parent, null, ItemTypeBanner)
                        }
                        count++
                    }
                }
                FindHomeBlockType.Fixed -> {
                    parent++
                    if (count == position) {
                        return PositionInfo(parent, null, ItemTypeFixed)
                    }
                    count++
                }
                FindHomeBlockType.Journalism -> {
                    parent++
                    if (!item.data.isNullOrEmpty()) {
                        child = 0
                        for (data in item.data) {
                            if (count == position) {
                                return PositionInfo(parent, child, ItemTypeHotSubjectItem)
                            }
                            count++
                            child++
                        }
                        // the child counter of this group is kept for the next block
                        continue
                    }
                }
            }
            // Reached after banner, fixed and empty journalism blocks, so their rows carry a null
            // child.
            child = null
        }

        // Only reached when position is past the last row; it reports the banner type with the
        // last block index.
        return PositionInfo(parent, child, ItemTypeBanner)
    }

    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) == ItemTypeHotSubjectItem
    }


    /**
     * parent indexes dataList; child indexes the block's data and is null for banner and fixed
     * rows.
     */
    private class PositionInfo(val parent: Int, val child: Int?, val itemType: Int)

    override fun getItemCount(): Int {
        return getAllCount()
    }

    /**
     * Must count rows the same way as getPositionInfo: one per non-empty banner, one per fixed
     * block and one per article. A null dataList gives zero rows.
     */
    private fun getAllCount(): Int {
        var allCount = 0

        if (dataList != null) {
            for (item in dataList) {
                when (item.type) {
                    FindHomeBlockType.Banner -> {
                        if (!item.data.isNullOrEmpty()) {
                            allCount++
                        }
                    }
                    FindHomeBlockType.Fixed -> {
                        allCount++
                    }
                    FindHomeBlockType.Journalism -> {
                        if (!item.data.isNullOrEmpty()) {
                            allCount += item.data.size
                        }
                    }
                }
            }
        }
        return allCount
    }

}
