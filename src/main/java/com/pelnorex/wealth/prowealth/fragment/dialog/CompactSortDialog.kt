/*
 * Shows a small sort menu at the top end of the screen with two choices: by name (index 0) and by
 * time (index 1). The caller passes in the current index, and onViewCreated colors that option
 * with the theme color. onClick reports a choice to the listener only when it differs from the
 * current index, and every click closes the dialog.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener

class CompactSortDialog : ProBaseDialog(), View.OnClickListener {

    /**
     * -1 means no option is highlighted and either tap is reported. Any value other than 0 or 1
     * behaves the same way.
     */
    private var sortIndex = -1
    private var onSelectedListener: OnSelectedListener? = null

    fun setSortIndex(sortIndex: Int): CompactSortDialog {
        this.sortIndex = sortIndex
        return this
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener): CompactSortDialog {
        this.onSelectedListener = onSelectedListener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, sortIndex 1 colors only tvSortByTime, and tvSortByName keeps the color from
        // the layout.
        when (sortIndex) {
            // Throws if the fragment has no context; otherwise it resolves the theme color.
            0 -> requireView().findViewById<TextView>(R.id.tvSortByName).setTextColor(ContextCompat.getColor(context
                        ?: throw NullPointerException(), R.color.app_them))
            1 -> requireView().findViewById<TextView>(R.id.tvSortByTime).setTextColor(ContextCompat.getColor(context
                        ?: throw NullPointerException(), R.color.app_them))
        }
        requireView().findViewById<TextView>(R.id.tvSortByName).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSortByTime).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // The when compares v by equality against each looked-up view, so a branch matches only
        // for one of the two views registered in onViewCreated.
        when (v) {
            requireView().findViewById<TextView>(R.id.tvSortByName) -> {
                // Re-selecting the current option sends nothing. For example, with sortIndex 0,
                // tapping by name only dismisses.
                if (sortIndex != 0) {
                    onSelectedListener?.onSelected(0)
                }
            }
            requireView().findViewById<TextView>(R.id.tvSortByTime) -> {
                if (sortIndex != 1) {
                    onSelectedListener?.onSelected(1)
                }
            }
        }
        // Runs after either branch or neither, so any click closes the menu.
        dismiss()
    }

    override fun getDialogGravity(): Int {
        return Gravity.TOP or GravityCompat.END
    }

    /**
     * The width follows the content instead of the inset screen width from ProBaseDialog.
     */
    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_compact_sort
    }
}
