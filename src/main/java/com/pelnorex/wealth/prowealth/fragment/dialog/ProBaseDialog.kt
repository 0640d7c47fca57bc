/*
 * Base for the app's dialogs. It sets a default width inset from the screen edges and declares the
 * confirm/cancel callback used by the subclasses.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import com.evdevik.android.ui.core.widget.BaseDialogFragment
import com.evdevik.android.utils.UIUtil
import com.pelnorex.wealth.prowealth.R

abstract class ProBaseDialog : BaseDialogFragment() {

    override fun getDialogWidth(): Int {
        // Screen width minus the horizontal margin on both sides, e.g. 1080 − 2×48 = 984 px.
        // Throws without a context, and a null resource lookup counts as a margin of 0.
        return UIUtil.getScreenSize(context ?: throw NullPointerException())[0] -
                (context?.resources?.getDimensionPixelOffset(R.dimen.dialog_horizontal_margin)
                        ?: 0) * 2
    }

    interface OnConfirmListener {
        fun onConfirm()

        /**
         * The default body is empty, so implementers need only write onConfirm.
         */
        fun onCancel() {}
    }
}
