/*
 * Shows product search results as a list whose first row is a header with the result count,
 * followed by one row per product, so each adapter position is the data index plus one. The click
 * listener set in init and the fill code both subtract one from the position to reach the product.
 * getItemCount adds the header only when there is data, so an empty result shows no rows at all.
 * Tapping a product opens its details route when the user is logged in, otherwise the login
 * screen.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.util.FormatUtil

class SearchProductAdapter(context: Context, data: List<Product>?) : BaseRecyclerViewAdapter<Product>(context, data) {

    /**
     * View type codes: only position 0 is the header and every other position is a product row;
     * provideItemLayoutId, fillItemView and isEnabled all branch on these values.
     */
    private val type_header = 1
    private val type_item = 2
    /**
     * Loaded once from the app assets in init and reused for every bound profit figure instead of
     * being created per bind.
     */
    private val typeface: Typeface

    init {
        setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            override fun onClickItem(view: View?, position: Int) {
                // position 0 is the header row
                val product = dataList!![position - 1]
                // The product's id, number, short name and appointment flag go into the route
                // extras; without a login, navigation is replaced by the login flow.
                if (UserMgt.instance.isLogin) {
                    Router.start()
                            .setContext(context)
                            .setRoute("CommonActivity", "ProductDetails")
                            .putBoolean("openJavascriptInterface", true)
                            .putInt("productId", product.id)
                            .putString("productNo", product.productNo)
                            .putString("productName", product.shortName)
                            .putBoolean("canMakeAppointment", product.canMakeAppointment())
                            .navigation()
                } else {
                    UserMgt.instance.openLogin(context)
                }
            }
        })
        typeface = Typeface.createFromAsset(context.assets, "dinalter.ttf")
    }

    override fun getItemCount(): Int {
        // Returning 0 for no data keeps a lone header off an empty list; 4 products give 5 rows.
        if (super.getItemCount() == 0) return 0
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return type_header
        return type_item
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        if (viewType == type_item)
            return R.layout.layout_home_hot_product_item
        return R.layout.item_search_header
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == type_header) {
            // The count comes from the data size, not the row count, so 4 products read as 4 and
            // not 5.
            holder.setText(com.mirovel.prolinkwealth.R.id.tvCount, context.getString(R.string.text_query_result, dataList.size))
        } else if (viewType == type_item) {
            val product = dataList[position - 1]
            // Completed products get every text view disabled, so any enabled-state styling in the
            // layout marks them as finished.
            holder.findView<View>(com.mirovel.prolinkwealth.R.id.tvName).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvTag1).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvTag2).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvProfit).isEnabled = !product.isCompleted
            holder.findView<View>(com.mirovel.prolinkwealth.R.id.tvTime).isEnabled = !product.isCompleted
            holder.findView<View>(com.mirovel.prolinkwealth.R.id.tvState).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvProfitLabel).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvReturnLabel).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvReturn).isEnabled = !product.isCompleted

            holder.setText(com.mirovel.prolinkwealth.R.id.tvName, product.shortName)

            // Each tag is hidden when its text is null or empty; both branches set visibility
            // explicitly because a recycled holder keeps the previous row's state.
            if (TextUtils.isEmpty(product.displayInvestmentField))
                holder.setVisibility(R.id.tvTag1, View.GONE)
            else {
                holder.setVisibility(R.id.tvTag1, View.VISIBLE)
                holder.setText(R.id.tvTag1, product.displayInvestmentField)
            }

            if (TextUtils.isEmpty(product.mixedMethod)) {
                holder.setVisibility(R.id.tvTag2, View.GONE)
            } else {
                holder.setVisibility(R.id.tvTag2, View.VISIBLE)
                holder.setText(R.id.tvTag2, product.mixedMethod)
            }

            holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, context.getString(R.string.text_x_months, product.productTermMonth))
            holder.findView<TextView>(R.id.tvProfit).setTypeface(typeface, Typeface.BOLD)
            holder.setText(R.id.tvProfit, context.getString(R.string.text_x_percent, FormatUtil.formatMoney(product.maxExpectedPercent)))
            holder.setText(com.mirovel.prolinkwealth.R.id.tvState, product.displayStatus)
            holder.setText(R.id.tvReturn, product.getDisplayBrokerage(context))

            val hotFlagResId = product.hotFlagResId
            val ivState = holder.findView<ImageView>(R.id.ivState)
            // A resource id of 0 means the product has no hot flag, so the badge is hidden instead
            // of loading an image.
            if (hotFlagResId == 0)
                ivState.visibility = View.GONE
            else {
                ivState.visibility = View.VISIBLE
                ivState.setImageResource(hotFlagResId)
            }

            // The last product sits at position dataList.size (position 4 of 4 products), so only
            // its divider is hidden.
            holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == dataList.size) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Only product rows report enabled; the header returns false.
     */
    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) == type_item
    }
}
