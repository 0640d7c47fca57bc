/*
 * Shows a two-button prompt. The title, body and button labels are string resource ids that
 * callers chain in before showing. The setters only store values, so they take effect only if
 * called before the view is created. onViewCreated copies the ids into the layout's text views and
 * wires each button to close the dialog and then notify the listener.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pelnorex.wealth.prowealth.R

class AlertDialog : ProBaseDialog() {

    /**
     * These are the defaults used when no setter is called. Each holds a string resource id, not
     * text.
     */
    private var titleResId = R.string.text_tip
    private var contentResId = R.string.app_name
    private var cancelResId = R.string.btn_cancel
    private var confirmResId = R.string.btn_ok
    private var onConfirmListener: OnConfirmListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitle).setText(titleResId)
        requireView().findViewById<TextView>(R.id.tvContent).setText(contentResId)
        requireView().findViewById<TextView>(R.id.tvCancel).setText(cancelResId)
        requireView().findViewById<TextView>(R.id.tvOK).setText(confirmResId)

        // Dismisses first and then calls onCancel. With no listener set, the tap only closes the
        // dialog.
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            onConfirmListener?.onCancel()
        }

        requireView().findViewById<TextView>(R.id.tvOK).setOnClickListener {
            dismiss()
            onConfirmListener?.onConfirm()
        }
    }

    /**
     * Returns this so calls can be chained, e.g.
     * AlertDialog().setTitle(a).setContent(b).setOnConfirmListener(l).
     */
    fun setTitle(resId: Int): AlertDialog {
        titleResId = resId
        return this
    }

    fun setContent(resId: Int): AlertDialog {
        contentResId = resId
        return this
    }

    fun setCancel(resId: Int): AlertDialog {
        cancelResId = resId
        return this
    }

    fun setConfirm(resId: Int): AlertDialog {
        confirmResId = resId
        return this
    }

    fun setOnConfirmListener(listener: OnConfirmListener): AlertDialog {
        onConfirmListener = listener
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pro_alert
    }
}
