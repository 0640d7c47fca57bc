/*
 * Shows favourite products with a header at position 0, items at positions 1 to n that read
 * dataList[position - 1], and a footer at the last position. An empty list shows neither header
 * nor footer. Tapping an item opens the ProductDetails page through CommonActivity when the user
 * is logged in; otherwise it opens login. Completed products have their text views disabled. The
 * profit figure is drawn with a typeface that is loaded once from the assets.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.util.FormatUtil

class FavoriteListAdapter(context: Context, data: MutableList<Product>?) : BaseRecyclerViewAdapter<Product>(context, data) {

    /**
     * Type values 1, 2 and 3 are local to this adapter and are used both for the view type and for
     * choosing the layout.
     */
    private val type_header = 1
    private val type_item = 2
    private val type_footer = 3
    /**
     * Loaded once per adapter and reused on every profit view, so the asset is not reopened on
     * each bind.
     */
    private val typeface: Typeface

    init {
        setOnClickListener(object : OnClickListener {
            override fun onClickItem(v: View?, position: Int) {
                // position 0 is the header row
                val product = dataList!![position.minus(1)]
                // Login is checked at click time; when the user is not logged in, this call only
                // opens login and does not navigate.
                if (UserMgt.getInstance().isLogin()) {
                    // The extras carry the product id, productNo, shortName and
                    // canMakeAppointment(), and openJavascriptInterface is always true.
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

            }
        })
        typeface = Typeface.createFromAsset(context.assets, "dinalter.ttf")
    }

    override fun getItemCount(): Int {
        // Three products give five rows: header 0, items 1 to 3 and footer 4. Because the count is
        // either 0 or at least 3, the header and footer positions never coincide.
        return if (super.getItemCount() == 0) 0 else super.getItemCount() + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> type_header
            // itemCount - 1 is checked only after 0, so position 0 is always the header.
            itemCount - 1 -> type_footer
            else -> type_item
        }
    }

    override fun provideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            type_header -> R.layout.item_favorite_group
            type_item -> R.layout.layout_home_hot_product_item
            else -> R.layout.layout_pro_bottom_item
        }
    }

    override fun isEnabled(position: Int): Boolean {
        // Only product rows are enabled, so the header and footer are excluded.
        return getItemViewType(position) == type_item
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        // The header and footer are not bound with data.
        if (getItemViewType(position) == type_item) {

            // The offset of 1 skips the header, so position 1 binds the first product.
            val product = dataList[position - 1]
            // Every view is set in both directions on each bind, so a recycled row never keeps the
            // enabled state of another product.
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

            // Tags are shown or hidden on every bind so that recycled rows do not keep an earlier
            // product's tag; null and empty values both hide the tag.
            if (product.displayInvestmentField.isNullOrEmpty()) {
                holder.setVisibility(R.id.tvTag1, View.GONE)
            } else {
                holder.setVisibility(R.id.tvTag1, View.VISIBLE)
                holder.setText(R.id.tvTag1, product.displayInvestmentField)
            }

            if (product.mixedMethod.isNullOrEmpty()) {
                holder.setVisibility(R.id.tvTag2, View.GONE)
            } else {
                holder.setVisibility(R.id.tvTag2, View.VISIBLE)
                holder.setText(R.id.tvTag2, product.mixedMethod)
            }
            // The month text is followed by " | " in the same view.
            holder.setText(com.mirovel.prolinkwealth.R.id.tvTime, context.getString(R.string.text_x_months,product.productTermMonth) + " | ")
            holder.findView<TextView>(R.id.tvProfit).setTypeface(typeface, Typeface.BOLD)
            // maxExpectedPercent goes through formatMoney and then the text_x_percent template.
            holder.setText(R.id.tvProfit, context.getString(R.string.text_x_percent, FormatUtil.formatMoney(product.maxExpectedPercent)))
            holder.setText(com.mirovel.prolinkwealth.R.id.tvState, product.displayStatus)
            holder.setText(R.id.tvReturn, product.getDisplayBrokerage(context))

            val hotFlagResId = product.hotFlagResId
            val ivState = holder.findView<ImageView>(R.id.ivState)
            // A resource id of 0 means there is no flag image, so the view is hidden rather than
            // set.
            if (hotFlagResId == 0) {
                ivState.visibility = View.GONE
            } else {
                ivState.visibility = View.VISIBLE
                ivState.setImageResource(hotFlagResId)
            }
            // Because of the header offset, the last product sits at position dataList.size; with
            // three products, position 3 hides its divider.
            holder.setVisibility(com.mirovel.prolinkwealth.R.id.line, if (position == dataList.size) View.GONE else View.VISIBLE)
        }
    }
}
