/*
 * Shows a single-button, non-cancelable info dialog. Its body comes either from a string resource
 * id or from a plain string, and a non-empty string takes priority. The confirm button closes the
 * dialog and then notifies the listener.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pelnorex.wealth.prowealth.R

class ConfirmInfoDialog : ProBaseDialog() {

    private var contentResId = R.string.text_tip
    private var confirmResId = R.string.btn_ok
    private var onConfirmListener: OnConfirmListener? = null
    /**
     * Empty means unset. An empty string can never be displayed through this field; the resource
     * text appears instead.
     */
    private var contentStr: String = ""

    fun setContent(resId: Int): ConfirmInfoDialog {
        contentResId = resId
        return this
    }

    fun setContent(content: String): ConfirmInfoDialog {
        contentStr = content
        return this
    }

    fun setConfirm(resId: Int): ConfirmInfoDialog {
        confirmResId = resId
        return this
    }

    fun setOnConfirmListener(listener: OnConfirmListener): ConfirmInfoDialog {
        onConfirmListener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { setCancelable(false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, setContent(R.string.x) followed by setContent("Done") shows "Done", while
        // setContent("") leaves contentResId in use.
        if (contentStr.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvContent).setText(contentResId)
        } else {
            requireView().findViewById<TextView>(R.id.tvContent).text = contentStr
        }
        // Only the content has a string override. The button label is always a resource id.
        requireView().findViewById<TextView>(R.id.tvConfirm).setText(confirmResId)

        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
            onConfirmListener?.onConfirm()
        }
    }

    override fun onStart() {
        super.onStart()
        // Together with onCreateDialog, this keeps back press and outside taps from closing the
        // dialog.
        isCancelable = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pro_confirm_info
    }
}
