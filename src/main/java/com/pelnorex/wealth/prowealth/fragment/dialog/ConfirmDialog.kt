/*
 * Shows a single-button notice whose title, body and confirm label are string resource ids. Back
 * press and outside taps cannot close it. The confirm button is the only way out: it closes the
 * dialog and then calls onConfirm. The setters store ids and must be called before the view is
 * created.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pelnorex.wealth.prowealth.R

class ConfirmDialog : ProBaseDialog() {

    private var titleResId = R.string.text_commit_success
    private var contentResId = R.string.text_tips5
    private var confirmResId = R.string.text_i_know
    private var onConfirmListener: OnConfirmListener? = null

    fun setTitle(resId: Int): ConfirmDialog {
        titleResId = resId
        return this
    }

    fun setContent(resId: Int): ConfirmDialog {
        contentResId = resId
        return this
    }

    fun setConfirm(resId: Int): ConfirmDialog {
        confirmResId = resId
        return this
    }

    fun setOnConfirmListener(listener: OnConfirmListener): ConfirmDialog {
        onConfirmListener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Makes the Dialog itself non-cancelable right after the base class builds it.
        return super.onCreateDialog(savedInstanceState).apply { setCancelable(false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitle).setText(titleResId)
        requireView().findViewById<TextView>(R.id.tvContent).setText(contentResId)
        requireView().findViewById<TextView>(R.id.tvConfirm).setText(confirmResId)

        // This dialog never calls the listener's onCancel.
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
            onConfirmListener?.onConfirm()
        }
    }

    override fun onStart() {
        super.onStart()
        // Also clears the fragment's cancelable flag, and repeats this each time the dialog
        // starts.
        isCancelable = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pro_confirm
    }
}
