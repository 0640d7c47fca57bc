/*
 * Shows a pop-up menu at the top end of the screen with two entries: add (0) and sort (1). Tapping
 * an entry reports its index to the listener and closes the menu. Touching the root layout also
 * closes it without reporting anything.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener

class MyCustomerMenuDialog : ProBaseDialog(), View.OnClickListener {

    private var onSelectedListener: OnSelectedListener? = null

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener): MyCustomerMenuDialog {
        this.onSelectedListener = onSelectedListener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvAdd).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSort).setOnClickListener(this)
        // Every touch on the root is consumed by returning true, and only the ACTION_DOWN event
        // dismisses. The rest of the gesture has no effect.
        requireView().findViewById<FrameLayout>(R.id.flRootView).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dismiss()
            }
            true
        }

    }

    override fun onClick(v: View?) {
        when (v) {
            // The indices are fixed here: 0 for add and 1 for sort.
            requireView().findViewById<TextView>(R.id.tvAdd) -> onSelectedListener?.onSelected(0)
            requireView().findViewById<TextView>(R.id.tvSort) -> onSelectedListener?.onSelected(1)
        }
        // Dismisses even when v matched neither entry.
        dismiss()
    }

    override fun getDialogGravity(): Int {
        return Gravity.TOP or GravityCompat.END
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_my_customer_menu
    }
}
