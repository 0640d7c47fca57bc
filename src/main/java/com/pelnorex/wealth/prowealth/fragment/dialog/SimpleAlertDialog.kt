/*
 * Confirm/cancel alert whose message and two button labels are string resource ids set through
 * chained setters. onViewCreated applies them once and wires the buttons. Both buttons dismiss the
 * dialog, and only OK then calls the confirm listener, if one was set.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pelnorex.wealth.prowealth.R

class SimpleAlertDialog : ProBaseDialog() {

    /**
     * These defaults apply when no setter is called. A setter called after the view exists changes
     * only the field, not the shown text.
     */
    private var contentResId = R.string.app_name
    private var cancelResId = R.string.btn_cancel
    private var confirmResId = R.string.btn_ok

    private var onConfirmListener: OnConfirmListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_pro_alert_simple
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<TextView>(R.id.tvContent).setText(contentResId)

        this.view!!.findViewById<TextView>(R.id.tvCancel).setText(cancelResId)
        this.view!!.findViewById<TextView>(R.id.tvOK).setText(confirmResId)

        this.view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        this.view!!.findViewById<TextView>(R.id.tvOK).setOnClickListener {
            // Dismisses before the callback, so the listener runs while the dialog is already
            // closing.
            dismiss()
            onConfirmListener?.onConfirm()
        }
    }

    fun setContent(resId:Int):SimpleAlertDialog{
        this.contentResId = resId
        return this
    }

    fun setCancel(resId:Int):SimpleAlertDialog{
        this.cancelResId = resId
        return this
    }

    fun setConfirm(resId:Int):SimpleAlertDialog{
        this.confirmResId = resId
        return this
    }

    fun setOnConfirmListener(listener: OnConfirmListener): SimpleAlertDialog{
        this.onConfirmListener = listener
        return this
    }
}
