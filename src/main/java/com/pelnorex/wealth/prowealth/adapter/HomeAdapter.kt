/*
 * Builds the home screen list by flattening an ordered list of HomeBlock sections into
 * RecyclerView rows: a banner, a notice, a fixed entry row, a hot product header with one row per
 * product, a hot subject header with one row per journalism item, and a second fixed row.
 * getPositionInfo walks the blocks to turn an adapter position into a block index, an index inside
 * that block's data and a row type. getItemViewType, fillItemView and the click listener all go
 * through it, and allCount counts rows by the same rules, so the two must stay in step. Header and
 * entry clicks cast the context to MainActivity to switch fragments, and product details open only
 * for a logged-in user.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.oushangfeng.marqueelayout.OnItemClickListener
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.activity.MainActivity
import com.pelnorex.wealth.prowealth.domain.bean.BannerItem
import com.pelnorex.wealth.prowealth.domain.bean.HomeBlock
import com.pelnorex.wealth.prowealth.domain.bean.HomeBlockType
import com.pelnorex.wealth.prowealth.domain.bean.HomeNotice
import com.pelnorex.wealth.prowealth.domain.bean.Journalism
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.util.FormatUtil
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.widget.NoticeView
import com.pelnorex.wealth.prowealth.widget.banner.BannerLayout
import com.pelnorex.wealth.prowealth.widget.banner.OnBannerListener

class HomeAdapter(context: Context, data: List<HomeBlock>?) :
    BaseRecyclerViewAdapter<HomeBlock>(context, data) {
    /**
     * Row type ids, used both as RecyclerView view types and to choose layouts and fill methods;
     * they must stay distinct, and getPositionInfo returns ItemTypeBanner when a position matches
     * no row.
     */
    private val ItemTypeBanner = 0
    private val ItemTypeNotice = 1
    private val ItemTypeFixed1 = 2
    private val ItemTypeHotProductHeader = 3
    private val ItemTypeHotProductItem = 4
    private val ItemTypeHotSubjectHeader = 5
    private val ItemTypeHotSubjectItem = 6
    private val ItemTypeFixed2 = 7

    /**
     * Loaded once in init from the assets folder and applied to the profit text on every product
     * row bind, so the font is not re-read per row.
     */
    private val typeface: Typeface

    init {
        // The listener resolves the clicked position again through getPositionInfo, so it reads
        // the current dataList rather than a value captured at bind time.
        setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            override fun onClickItem(view: View, position: Int) {
                val info = getPositionInfo(position)
                val itemType = info.itemType
                // Product header switches MainActivity to its product tab 0; the subject header
                // below opens the flFind fragment instead.
                if (itemType == ItemTypeHotProductHeader) {
                    (context as MainActivity).setProductTabIndex(0)
                    (context as MainActivity).showFragment(R.id.flProduct)
                } else if (itemType == ItemTypeHotProductItem) {
                    // Item rows always get a non-null child from getPositionInfo, and parent
                    // indexes the HotProduct block, whose data is cast to Product here.
                    val product = dataList[info.parent].data!![info.child!!] as Product
                    // Logged-in users go to the product detail route with its id, number, short
                    // name and appointment flag; anyone else is sent to the login flow and nothing
                    // else happens.
                    if (UserMgt.getInstance().isLogin()) {
                        Router.start().setContext(context)
                                .setRoute("CommonActivity", "ProductDetails")
                                .putBoolean("openJavascriptInterface", true)
                                .putInt("productId", product.id)
                                .putString("productNo", product.productNo)
                                .putString("productName", product.shortName)
                                .putBoolean("canMakeAppointment", product.canMakeAppointment())
                                .navigation()
                    } else {
                        UserMgt.getInstance().openLogin(context)
                    }
                } else if (itemType == ItemTypeHotSubjectHeader) {
                    (context as MainActivity).showFragment(R.id.flFind)
                } else if (itemType == ItemTypeHotSubjectItem) {
                    // A journalism row opens WebFragment on the details URL built from the item's
                    // id.
                    val journalism = dataList[info.parent].data!![info.child!!] as Journalism
                    Router.start().setContext(context)
                            .setRoute("CommonActivity", "WebFragment")
                            .putString("url", ProUtil.getJournalismDetailsUrl(journalism.id.toString()))
                            .navigation()

                }
            }
        })


        typeface = Typeface.createFromAsset(context.assets, "dinalter.ttf")
    }

    /**
     * Returns true only for the two hot section headers and their item rows, the same four types
     * the click listener handles; banner, notice and the fixed rows report false.
     */
    override fun isEnabled(position: Int): Boolean {
        val itemViewType = getItemViewType(position)
        return itemViewType == ItemTypeHotProductHeader || itemViewType == ItemTypeHotProductItem ||
                itemViewType == ItemTypeHotSubjectHeader || itemViewType == ItemTypeHotSubjectItem
    }

    /**
     * Row count comes from allCount, not from dataList.size, because one block can give zero, one
     * or several rows.
     */
    override fun getItemCount(): Int {
        return allCount
    }

    override fun getItemViewType(position: Int): Int {
        return getPositionInfo(position).itemType
    }

    /**
     * Product and subject headers share layout_home_hot_top; their fill methods set a different
     * title string. Any unknown type falls back to the banner header layout.
     */
    override fun provideItemLayoutId(viewType: Int): Int {
        if (viewType == ItemTypeBanner) {
            return R.layout.layout_home_header
        } else if (viewType == ItemTypeNotice) {
            return R.layout.layout_home_notice
        } else if (viewType == ItemTypeFixed1) {
            return R.layout.layout_home_fixed1
        } else if (viewType == ItemTypeHotProductHeader) {
            return R.layout.layout_home_hot_top
        } else if (viewType == ItemTypeHotProductItem) {
            return R.layout.layout_home_hot_product_item
        } else if (viewType == ItemTypeHotSubjectHeader) {
            return R.layout.layout_home_hot_top
        } else if (viewType == ItemTypeHotSubjectItem) {
            return R.layout.layout_home_hot_subject_item
        } else if (viewType == ItemTypeFixed2) {
            return R.layout.layout_home_fixed2
        }
        return R.layout.layout_home_header
    }

    /**
     * Each row type has its own fill method; the blocks in dataList are never bound directly.
     */
    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val positionInfo = getPositionInfo(position)
        val itemType = positionInfo.itemType

        if (itemType == ItemTypeBanner) {
            fillBanner(holder, positionInfo)
        } else if (itemType == ItemTypeNotice) {
            fillNotice(holder, positionInfo)
        } else if (itemType == ItemTypeFixed1) {
            fillFixed1(holder, positionInfo)
        } else if (itemType == ItemTypeHotProductHeader) {
            fillHotProjectHeader(holder, positionInfo)
        } else if (itemType == ItemTypeHotProductItem) {
            fillHotProjectItem(holder, positionInfo)
        } else if (itemType == ItemTypeHotSubjectHeader) {
            fillHotSubjectHeader(holder, positionInfo)
        } else if (itemType == ItemTypeHotSubjectItem) {
            fillHotSubjectItem(holder, positionInfo)
        } else if (itemType == ItemTypeFixed2) {
            fillFixed2(holder, positionInfo)
        }
    }

    private fun fillBanner(holder: RecyclerViewHolder, positionInfo: PositionInfo) {
        // getPositionInfo only gives a banner row when the block's data is non-null and non-empty,
        // so the !! and the cast to BannerItem rely on that block holding banner items.
        val bannerList = dataList[positionInfo.parent].data!! as List<BannerItem>

        val layout = holder.findView<BannerLayout>(R.id.banner)
        layout.setRatioWH(1.875f)
        // The page count comes from bannerList.size, and both callbacks index bannerList with the
        // page position.
        layout.setBannerListener(bannerList.size, object : OnBannerListener {
            override fun onBannerClick(position: Int) {
                val targetUrl = bannerList[position].targetUrl
                // A banner with a null or empty targetUrl does nothing when tapped.
                if (targetUrl == null || targetUrl.isEmpty()) {
                    return
                }

                Router.start().setContext(context)
                        .setRoute("CommonActivity", "WebFragment")
                        .putBoolean("openJavascriptInterface", true)
                        .putString("url", targetUrl)
                        .navigation()
            }

            // Each page is inflated fresh with the container as parent but not attached, and its
            // image is loaded by Glide from the URL ProUtil builds from imagePath.
            override fun onInstantiateItem(container: ViewGroup, position: Int): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_pager_banner, container, false)
                val imageView = view.findViewById<ImageView>(R.id.image)
                Glide.with(context).load(ProUtil.getImageUrl(bannerList[position].imagePath)).into(imageView)
                return view
            }
        })
    }

    private fun fillNotice(holder: RecyclerViewHolder, positionInfo: PositionInfo) {
        val noticeView = holder.findView<NoticeView>(R.id.noticeView)
        // Notice rows exist only for a non-empty block, so the empty branch is reached only if the
        // list is emptied after the row was counted.
        var list = dataList[positionInfo.parent].data as MutableList<HomeNotice>
        if (list.size == 0) {
            noticeView.visibility = View.GONE
        } else {
            // A tapped notice opens WebFragment on the details URL built from that notice's id.
            noticeView.setNoticeList(list, object : OnItemClickListener {
                override fun onClick(v: View, position: Int) {
                    val notice = list[position]
                    Router.start().setContext(context)
                            .setRoute("CommonActivity", "WebFragment")
                            .putString("url", ProUtil.getNoticeDetailsUrl(notice.getId().toString()))
                            .navigation()
                }
            })
        }
    }

    private fun fillFixed1(holder: RecyclerViewHolder, positionInfo: PositionInfo) {
        // One listener serves all four entry views and maps the tapped view id to a product tab
        // index: tvJiheXintuo keeps the default 0, tvJiheZiguan 1, tvZhaiquanJijin 2,
        // tvGuquanJijin 3. It then shows the product fragment.
        val listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val id = v.getId()
                var tabIndex = 0
                if (id == R.id.tvJiheZiguan) {
                    tabIndex = 1
                } else if (id == R.id.tvZhaiquanJijin) {
                    tabIndex = 2
                } else if (id == R.id.tvGuquanJijin) {
                    tabIndex = 3
                }

                (context as MainActivity).setProductTabIndex(tabIndex)
                (context as MainActivity).showFragment(R.id.flProduct)
            }

        }
        holder.findView<View>(R.id.tvJiheXintuo).setOnClickListener(listener)
        holder.findView<View>(R.id.tvJiheZiguan).setOnClickListener(listener)
        holder.findView<View>(R.id.tvZhaiquanJijin).setOnClickListener(listener)
        holder.findView<View>(R.id.tvGuquanJijin).setOnClickListener(listener)
    }

    private fun fillHotProjectHeader(holder: RecyclerViewHolder, positionInfo: PositionInfo) {
        holder.setText(com.mirovel.prolinkwealth.R.id.tvName, R.string.text_hot_product)
    }

    /**
     * parent and child come from a HotProduct item row, so the !! holds and the element is cast to
     * Product.
     */
    private fun fillHotProjectItem(holder: RecyclerViewHolder, positionInfo: PositionInfo) {
        val product = dataList[positionInfo.parent].data!![positionInfo.child!!] as Product

        // Every text view of the row is disabled when the product is completed and enabled
        // otherwise; the enabled state is set on each bind, so a recycled row never keeps the
        // previous product's state.
        holder.findView<View>(com.mirovel.prolinkwealth.R.id.tvName).setEnabled(!product.isCompleted)
        holder.findView<View>(R.id.tvTag1).setEnabled(!product.isCompleted)
        holder.findView<View>(R.id.tvTag2).setEnabled(!product.isCompleted)
        holder.findView<View>(R.id.tvProfit).setEnabled(!product.isCompleted)
        holder.findView<View>(com.mirovel.prolinkwealth.R.id.tvTime).setEnabled(!product.isCompleted)
        holder.findView<View>(com.mirovel.prolinkwealth.R.id.tvState).setEnabled(!product.isCompleted)
        holder.findView<View>(R.id.tvProfitLabel).setEnabled(!product.isCompleted)
        holder.findView<View>(R.id.tvReturnLabel).setEnabled(!product.isCompleted)
        holder.findView<View>(R.id.tvReturn).setEnabled(!product.isCompleted)

        holder.setText(com.mirovel.prolinkwealth.R.id.tvName, product.shortName)

        // Each tag is hidden when its text is null or empty and otherwise shown, again on each
        // bind because rows are recycled.
        val investmentField = product.displayInvestmentField
        if (investmentField == null || investmentField.isEmpty()) {
            holder.setVisibility(R.id.tvTag1, View.GONE)
        } else {
            holder.setVisibility(R.id.tvTag1, View.VISIBLE)
            holder.setText(R.id.tvTag1, product.displayInvestmentField)
        }

        val mixedMethod = product.mixedMethod
        if (mixedMethod == null || mixedMethod.isEmpty()) {
            holder.setVisibility(R.id.tvTag2, View.GONE)
        } else {
            holder.setVisibility(R.id.tvTag2, View.VISIBLE)
            holder.setText(R.id.tvTag2, product.mixedMethod)
        }

        // The term text gets a " | " suffix to sit before the status in tvState.
        holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, context.getString(R.string.text_x_months, product.productTermMonth) + " | ")
        holder.findView<TextView>(R.id.tvProfit).setTypeface(typeface, Typeface.NORMAL)
        // The percent shown is the maximum expected percent, passed through FormatUtil.formatMoney
        // and the text_x_percent string.
        holder.setText(R.id.tvProfit, context.getString(R.string.text_x_percent, FormatUtil.formatMoney(product.getMaxExpectedPercent())))
        holder.setText(
            com.mirovel.prolinkwealth.R.id.tvState,
            product.getDisplayStatus()
        )
        holder.setText(R.id.tvReturn, product.getDisplayBrokerage(context))

        // A hotFlagResId of 0 means no flag icon, so the ImageView is hidden; any other value is
        // set as its drawable.
        var resId = product.hotFlagResId
        var ivState = holder.findView<ImageView>(R.id.ivState)
        if (resId == 0) {
            ivState.setVisibility(View.GONE)
        } else {
            ivState.setVisibility(View.VISIBLE)
            ivState.setImageResource(resId);
        }

        val child = positionInfo.child
        // count is the index of the last product, so the divider hides only under the last row;
        // with 3 products count is 2, and child 2 gets GONE while children 0 and 1 keep the line.
        val count = dataList[positionInfo.parent].data!!.size - 1
        holder.setVisibility(
            com.mirovel.prolinkwealth.R.id.line,
            if (child == null || child != count) View.VISIBLE else View.GONE
        )
    }

    private fun fillHotSubjectHeader(
        holder: RecyclerViewHolder,
        positionInfo: PositionInfo
    ) {
        holder.setText(
            com.mirovel.prolinkwealth.R.id.tvName,
            R.string.text_hot_subject
        )
    }

    private fun fillHotSubjectItem(holder: RecyclerViewHolder, positionInfo: PositionInfo) {
        // Same lookup as the product row, cast to Journalism for the hot subject section.
        val journalism = dataList[positionInfo.parent].data!![positionInfo.child!!] as Journalism
        val imageView = holder.findView<ImageView>(R.id.imageView)
        Glide.with(context).load(ProUtil.getImageUrl(journalism.imagePath)).into(imageView)
        holder.setText(com.mirovel.prolinkwealth.R.id.tvTitle, journalism.journalismTitle)
        holder.setText(com.mirovel.prolinkwealth.R.id.tvContent, journalism.journalismName)
        holder.setText(R.id.tvTag, journalism.journalismSource)
        holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, FormatUtil.formatDateZone(journalism.createTime))

        // Divider rule as on product rows: hidden only for the last journalism item of the block.
        val child = positionInfo.child
        val count = dataList[positionInfo.parent].data!!.size - 1
        holder.setVisibility(
            com.mirovel.prolinkwealth.R.id.line,
            if (child == null || child != count) View.VISIBLE else View.GONE
        )
    }

    private fun fillFixed2(holder: RecyclerViewHolder, positionInfo: PositionInfo) {
    }

    // 将列表位置映射到所属区块、区块内序号和行类型；区块类型未处理的不计入 parent
    private fun getPositionInfo(targetPosition: Int): PositionInfo {
        // parent starts at -1 so the first handled block becomes 0; it grows for each handled
        // block even when that block adds no row, so it keeps matching dataList indexes for those
        // blocks.
        var parent = -1
        var child: Int? = null
        // Only used by the final return, which is reached when targetPosition is past every row.
        val itemType: Int = ItemTypeBanner

        var position = 0

        // Worked example: blocks [Banner with 3 items, Fixed1, HotProduct with 2 items] map
        // positions 0 to banner (parent 0), 1 to Fixed1 (parent 1), 2 to the product header
        // (parent 2), 3 and 4 to products with child 0 and 1.
        loop@ for (item in dataList) {
            when (item.type) {
                HomeBlockType.Banner -> {
                    ++parent
                    // An empty or null banner list adds no row, but its parent index is still used
                    // up.
                    if (item.data != null && !item.data.isEmpty()) {
                        if (position == targetPosition) {
                            return PositionInfo(parent, null, ItemTypeBanner)
                        }
                        ++position
                    }
                }
                HomeBlockType.Notice -> {
                    ++parent
                    if (item.data != null && !item.data.isEmpty()) {
                        if (position == targetPosition) {
                            return PositionInfo(parent, null, ItemTypeNotice)
                        }
                        ++position
                    }
                }
                // Fixed1 and Fixed2 always take one row, whatever their data.
                HomeBlockType.Fixed1 -> {
                    ++parent
                    if (position == targetPosition) {
                        return PositionInfo(parent, null, ItemTypeFixed1)
                    }
                    ++position
                }
                HomeBlockType.HotProduct -> {
                    ++parent
                    if (item.data != null && !item.data.isEmpty()) {
                        if (position == targetPosition) {
                            return PositionInfo(parent, null, ItemTypeHotProductHeader)
                        }
                        ++position

                        // child counts positions inside the block's data, so each item row reports
                        // the index into that block's list.
                        child = 0
                        for (data in item.data) {
                            if (position == targetPosition) {
                                return PositionInfo(parent, child, ItemTypeHotProductItem)
                            }
                            ++position

                            ++child
                        }
                        // Jumping to the next block skips the child reset below; the child value
                        // is only read on return, so this does not leak into later rows.
                        continue@loop
                    }
                }
                HomeBlockType.Journalism -> {
                    ++parent
                    if (item.data != null && !item.data.isEmpty()) {
                        if (position == targetPosition) {
                            return PositionInfo(parent, null, ItemTypeHotSubjectHeader)
                        }
                        ++position

                        child = 0
                        for (data in item.data) {
                            if (position == targetPosition) {
                                return PositionInfo(parent, child, ItemTypeHotSubjectItem)
                            }
                            ++position

                            ++child
                        }
                        continue@loop
                    }
                }
                HomeBlockType.Fixed2 -> {
                    ++parent
                    if (position == targetPosition) {
                        return PositionInfo(parent, null, ItemTypeFixed2)
                    }
                    ++position
                }
                else -> {
                    continue@loop
                }
            }
            // Reset after single-row blocks, so child is null again before the next block is
            // checked.
            child = null
        }

        // Fallback for a position past the last row: the last parent seen and the banner type.
        return PositionInfo(
            parent,
            child,
            itemType
        )
    }

    /**
     * Must count rows by exactly the rules in getPositionInfo, or positions near the end would map
     * to no row; a null dataList gives 0.
     */
    private val allCount: Int
        get() {
            var allCount = 0
            if (dataList != null) {
                var count = 0
                for (item in dataList) {
                    when (item.type) {
                        HomeBlockType.Banner -> if (item.data != null && !item.data.isEmpty()) {
                            ++count
                        }
                        HomeBlockType.Notice -> if (item.data != null && !item.data.isEmpty()) {
                            ++count
                        }
                        HomeBlockType.Fixed1 -> ++count
                        HomeBlockType.HotProduct -> if (item.data != null && !item.data.isEmpty()) {
                            // A non-empty hot block adds its header plus one row per item; for the
                            // example above, 1 + 1 + (1 + 2) gives 5 rows, matching positions 0 to
                            // 4.
                            count = count + 1 + item.data.size
                        }
                        HomeBlockType.Journalism -> if (item.data != null && !item.data.isEmpty()) {
                            count = count + 1 + item.data.size
                        }
                        HomeBlockType.Fixed2 -> ++count
                        // Search blocks add no rows here.
                        HomeBlockType.Search -> {}
                    }
                }
                allCount = count
            }
            return allCount
        }

    /**
     * Result of getPositionInfo; itemType is one of the ItemType constants above.
     */
    private class PositionInfo(
        // 所属区块的序号
        val parent: Int,
        // 区块数据中的序号；为 null 时表示区块本身这一行（头部或单行区块）
        val child: Int?, val itemType: Int
    )
}
