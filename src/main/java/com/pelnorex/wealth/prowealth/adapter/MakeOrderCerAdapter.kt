/*
 * Binds a list of certificate image file paths into upload cards. Each card gets a slot-specific
 * prompt and placeholder background. Glide draws the file over the card with rounded corners.
 * Cards past the first four also show a close button, and a tap on it reports the card's position
 * to an OnDeleteCerListener registered by the host.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.evdevik.android.ui.core.widget.RatioConstraintLayout
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.third.glide.RoundedCornersTransformation

import java.io.File

class MakeOrderCerAdapter(
        context: Context,
        data: MutableList<String>?
) : BaseRecyclerViewAdapter<String>(context, data) {

    /**
     * Callback set by the host for close-button taps; while it is null, taps do nothing.
     */
    var onDeleteCerListener: OnDeleteCerListener? = null
    /**
     * JvmName is required because the var above already generates a JVM setter named
     * setOnDeleteCerListener with this same signature, and two such methods would clash at compile
     * time.
     */
    @JvmName("putOnDeleteCerListener") fun setOnDeleteCerListener(l: OnDeleteCerListener?) { onDeleteCerListener = l }

    override fun provideItemLayoutId(viewType: Int): Int {
        return R.layout.item_make_order_cer
    }

    override fun fillItemView(holder: RecyclerViewHolder, position: Int) {
        val layout = holder.findView<RatioConstraintLayout>(com.mirovel.prolinkwealth.R.id.flShotCard)
        // The ratio equals 340/220, so a card 220 px tall pairs with a width of 340 px.
        layout.setRatioWH(1.5454545f)
        // The first four slots are fixed certificate types; later ones are extra, removable certificates
        when(position){
            0 -> {
                holder.setText(R.id.tvDesc, R.string.text_click_upload_remit_cer)
                layout.setBackgroundResource(R.drawable.moneyxxhdpi)
            }
            1 -> {
                holder.setText(R.id.tvDesc, R.string.text_click_upload_bank_card)
                layout.setBackgroundResource(R.drawable.bankcard_1xxhdpi)
            }
            2 -> {
                holder.setText(R.id.tvDesc, R.string.text_click_upload_id_card_front)
                layout.setBackgroundResource(R.drawable.id_front_1xxhdpi)
            }
            3 -> {
                holder.setText(R.id.tvDesc, R.string.text_click_upload_id_card_back)
                layout.setBackgroundResource(R.drawable.id_backxxhdpi)
            }
            else -> {
                holder.setText(R.id.tvDesc, R.string.text_click_upload_other_cer)
                layout.setBackgroundResource(R.drawable.moneyxxhdpi)
            }
        }
        val image = holder.findView<ImageView>(com.mirovel.prolinkwealth.R.id.ivShotCard)
        val ivClose = holder.findView<ImageView>(R.id.ivClose)
        // Positions 0 to 3 are the fixed slots and never show the close button; only position 4
        // and later can be deleted.
        ivClose.visibility = if (position <= 3) View.GONE else View.VISIBLE
        ivClose.setOnClickListener {
            // Passes the position this row was bound at.
            onDeleteCerListener?.onDeleteCer(position)
        }
        // Each entry is read as a local file path. The corner radius is the size_5dp dimension in
        // pixels, with zero margin, and context!! throws if the base adapter's context is null.
        Glide.with(context).load(File(dataList[position]))
                .bitmapTransform(RoundedCornersTransformation(context!!, context!!.resources.getDimensionPixelOffset(R.dimen.size_5dp), 0))
                .into(image)
    }

    interface OnDeleteCerListener{

        fun onDeleteCer(position: Int)

    }

}
