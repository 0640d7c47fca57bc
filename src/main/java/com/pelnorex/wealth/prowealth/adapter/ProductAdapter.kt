/*
 * Binds a list of Product objects into a RecyclerView with a footer row at the end. Products are
 * view type 0 and the footer is type 1, at the index equal to the data size. A row tap opens
 * product details through the Router when UserMgt reports a logged-in user, and otherwise opens
 * login. Each product row greys out its labels through isEnabled once the product is completed. It
 * shows tags only when their text is present and draws the profit figure in a bold custom font
 * loaded once from assets.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.mirovel.prolinkwealth.R
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.util.FormatUtil

class ProductAdapter(context: Context, data: List<Product>?) : BaseRecyclerViewAdapter<Product>(context, data) {

    /**
     * Loaded once in init and shared by every bound row, so assets are not read on each bind.
     */
    private var typeface: Typeface

    init {
        setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {
            override fun onClickItem(view: View, position: Int) {
                val product = dataList!![position]
                // Login state is checked at tap time, so a user who logs in later gets the details
                // screen on the next tap without the adapter being rebuilt.
                if (UserMgt.getInstance().isLogin) {
                    // The details screen gets the product's id, number, short name and whether
                    // appointments are allowed, plus openJavascriptInterface set to true.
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
                    UserMgt.getInstance().openLogin(context)
                }
            }
        })
        // Typeface.createFromAsset throws when the font file is not among the assets, so in that
        // case construction fails.
        this.typeface = Typeface.createFromAsset(context.assets, "dinalter.ttf");
    }

    // One extra footer row follows the data rows
    override fun getItemCount(): Int {
        // With no products nothing is shown, not even the footer. For example, 5 products give 6
        // rows.
        return if (super.getItemCount() == 0) {
            0
        } else {
            super.getItemCount() + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position equal to the data count is the footer: with 5 products, position 5 is type 1.
        return if (super.getItemCount() == position) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun fillItemView(holder: BaseRecyclerViewAdapter.RecyclerViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val product = dataList[position]
            // All the text views of the row are enabled or disabled together, so a completed
            // product shows its disabled state. This is set on every bind so that a recycled row
            // does not keep an earlier product's state.
            holder.findView<View>(R.id.tvName).isEnabled = !product.isCompleted
            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvTag1).isEnabled = !product.isCompleted
            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvTag2).isEnabled = !product.isCompleted
            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvProfit).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvTime).isEnabled = !product.isCompleted
            holder.findView<View>(R.id.tvState).isEnabled = !product.isCompleted
            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvProfitLabel).isEnabled = !product.isCompleted
            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvReturnLabel).isEnabled = !product.isCompleted
            holder.findView<View>(com.pelnorex.wealth.prowealth.R.id.tvReturn).isEnabled = !product.isCompleted
            holder.setText(R.id.tvName, product.shortName)
            // Each tag is hidden when its text is null or empty and shown otherwise, so a recycled
            // row never shows an earlier product's tag.
            if (product.getDisplayInvestmentField().isNullOrEmpty()) {
                holder.setVisibility(com.pelnorex.wealth.prowealth.R.id.tvTag1, View.GONE)
            } else {
                holder.setVisibility(com.pelnorex.wealth.prowealth.R.id.tvTag1, View.VISIBLE)
                holder.setText(com.pelnorex.wealth.prowealth.R.id.tvTag1, product.getDisplayInvestmentField())
            }
            if (product.mixedMethod.isNullOrEmpty()) {
                holder.setVisibility(com.pelnorex.wealth.prowealth.R.id.tvTag2, View.GONE)
            } else {
                holder.setVisibility(com.pelnorex.wealth.prowealth.R.id.tvTag2, View.VISIBLE)
                holder.setText(com.pelnorex.wealth.prowealth.R.id.tvTag2, product.mixedMethod)
            }
            // The term in months is followed by a separator that is added in code, not in the
            // string resource.
            holder.setText(R.id.tvTime, context.getString(com.pelnorex.wealth.prowealth.R.string.text_x_months, product.productTermMonth) + " | ")
            // The font is applied on each bind because the TextView may have been recycled from
            // any row.
            holder.findView<TextView>(com.pelnorex.wealth.prowealth.R.id.tvProfit).setTypeface(typeface, Typeface.BOLD);
            // maxExpectedPercent goes through formatMoney before it is placed into the percent
            // string.
            holder.setText(com.pelnorex.wealth.prowealth.R.id.tvProfit, context.getString(com.pelnorex.wealth.prowealth.R.string.text_x_percent, FormatUtil.formatMoney(product.maxExpectedPercent)))
            holder.setText(R.id.tvState, product.displayStatus)
            holder.setText(com.pelnorex.wealth.prowealth.R.id.tvReturn, product.getDisplayBrokerage(context))
            val resId = product.hotFlagResId;
            val view = holder.findView<ImageView>(com.pelnorex.wealth.prowealth.R.id.ivState)
            // A resource id of 0 means there is no badge, so the image is hidden; any other value
            // is shown as the image.
            if (resId == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.setImageResource(resId)
            }
            // The divider is hidden only on the last product row, which sits directly above the
            // footer.
            holder.setVisibility(R.id.line, if (position == dataList.size - 1) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Only product rows are enabled; the footer is not.
     */
    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) == 0
    }

    /**
     * View type 0 maps to the product row layout, and every other type maps to the risk-tip footer
     * layout.
     */
    override fun provideItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            0 -> com.pelnorex.wealth.prowealth.R.layout.layout_home_hot_product_item
            else -> com.pelnorex.wealth.prowealth.R.layout.layout_risk_tip
        }
    }
}
