/*
 * Bottom, full-width sheet offering take photo, pick photo or cancel. Each button reports a code
 * to the optional listener and then dismisses: 0 for take photo, 1 for pick photo, -1 for cancel.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener

class TakePhotoDialog : ProBaseDialog(), View.OnClickListener {
    override fun getWindowAnimations(): Int {
        return R.style.BottomDialogAnimation
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_take_photo
    }

    /**
     * Optional; when null, the buttons only dismiss the dialog.
     */
    private var onSelectedListener : OnSelectedListener? = null

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener?):TakePhotoDialog{
        this.onSelectedListener = onSelectedListener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<TextView>(R.id.tvTakePhoto).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tvPickPhoto).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
    }

    /**
     * Views are matched by identity against fresh lookups; any other view falls through every
     * branch and leaves the dialog open.
     */
    override fun onClick(v: View?) {
        if (v == view!!.findViewById<TextView>(R.id.tvTakePhoto)) {
            onSelectedListener?.onSelected(0)
            dismiss()
        } else if (v == view!!.findViewById<TextView>(R.id.tvPickPhoto)) {
            onSelectedListener?.onSelected(1)
            dismiss()
        } else if (v == view!!.findViewById<TextView>(R.id.tvCancel)) {
            // Cancel still reports -1, so a listener has to treat a negative value as no choice.
            onSelectedListener?.onSelected(-1)
            dismiss()
        }
    }
}
