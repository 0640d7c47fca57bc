/*
 * Drives a password-reset screen where the user enters a phone number, an SMS code and a new
 * password, each handed to one of three presenters that are created in onCreate and exposed
 * through getPresenters. A single text watcher enables the OK button only while all three fields
 * meet lengths read from integer resources. A successful code request starts the countdown
 * presenter, whose callbacks keep the code button disabled and relabelled until it is reset.
 * Backing out asks for confirmation unless isForceBack is set; a successful reset or a confirm in
 * that dialog sets it and re-enters onBackPressed.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.SmsCodeType
import com.pelnorex.wealth.prowealth.fragment.dialog.AlertDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.presenter.CountDownPresenter
import com.pelnorex.wealth.prowealth.presenter.ResetPasswordPresenter
import com.pelnorex.wealth.prowealth.presenter.SmsCodePresenter
import com.pelnorex.wealth.prowealth.view.ICountDownView
import com.pelnorex.wealth.prowealth.view.IResetPasswordView
import com.pelnorex.wealth.prowealth.view.ISmsCodeView
import com.pelnorex.wealth.prowealth.view.TextWatcherListener
import kotlinx.android.synthetic.main.fragment_reset_password.*

class ResetPasswordFragment : ProBaseFragment(), IResetPasswordView, ISmsCodeView, ICountDownView {
    private var resetPasswordPresenter: ResetPasswordPresenter? = null
    private var countDownPresenter: CountDownPresenter? = null
    private var smsCodePresenter: SmsCodePresenter? = null

    // Flipped by changePasswordState; true selects the masking transformation and the closed-eye
    // icon.
    private var hidePassword = true
    override fun phoneExisted() {
    }

    // Once true, onBackPressed goes straight to the base class instead of showing the dialog;
    // nothing here sets it back to false.
    private var isForceBack = false

    override fun getPresenters(): Array<BasePresenter<IBaseView>?> {
        // The cast lets the base class handle all three presenters alike; each entry is null until
        // onCreate has run.
        return arrayOf(resetPasswordPresenter, smsCodePresenter, countDownPresenter) as Array<BasePresenter<IBaseView>?>
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reset_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetPasswordPresenter = ResetPasswordPresenter()
        countDownPresenter = CountDownPresenter()
        smsCodePresenter = SmsCodePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One watcher instance serves all three fields, so any edit re-checks the OK button.
        val listener = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeButtonState()
            }
        }
        TextWatcherListener("phoneNum", etMobile)
        etMobile.addTextChangedListener(listener)
        etVerifyCode.addTextChangedListener(listener)
        etPassword.addTextChangedListener(listener)
        ivPasswordState.setOnClickListener(this)
        tvGetVerifyCode.setOnClickListener(this)
        btnOK.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            ivPasswordState -> changePasswordState()
            tvGetVerifyCode -> getVerifyCode()
            btnOK -> resetPassword()
        }
    }

    private fun getVerifyCode() {
        smsCodePresenter?.apply {
            // Spaces are stripped before sending, so "138 0000 0000" goes out as "13800000000".
            getVerifyCode(etMobile.text.toString().replace(" ", ""), SmsCodeType.Modify)
        }
    }

    private fun resetPassword() {
        resetPasswordPresenter?.apply {
            // Only the phone number is stripped; the code and the password are sent exactly as
            // typed.
            resetPassword(etMobile.text.toString().replace(" ", ""), etVerifyCode.text.toString(), etPassword.text.toString())
        }
    }

    private fun changePasswordState() {
        hidePassword = !hidePassword
        if (hidePassword) {
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        ivPasswordState.setImageResource(if (hidePassword) R.drawable.register_icon_eye_closexxhdpi else R.drawable.register_icon_eye_openxxhdpi)
    }

    private fun changeButtonState() {
        // Lengths are checked on the raw field text. With resources of 11, 6 and 6, an
        // 11-character phone, a 6-digit code and a password of 6 or more characters enable the
        // button, while a 5-character password keeps it disabled. context!! throws if the fragment
        // is detached.
        btnOK.isEnabled = etMobile.text.length == context!!.resources.getInteger(R.integer.mobile_length) &&
                          etVerifyCode.text.length == context!!.resources.getInteger(R.integer.verify_code_length) &&
                          etPassword.text.length >= context!!.resources.getInteger(R.integer.min_password_length)
    }

    override fun getVerifyCodeSuccess(verifyCode: String) {
        // The countdown starts only after the presenter reports success; the returned code itself
        // is not used here.
        countDownPresenter?.startCountDown()
    }

    override fun displayCountDown(countDown: Int) {
        tvGetVerifyCode.text = getString(R.string.hint_sms_code_count_down, countDown)
        // Disabling the button during the countdown blocks repeat requests until resetCountDown
        // runs.
        tvGetVerifyCode.isEnabled = false
    }

    override fun resetCountDown() {
        tvGetVerifyCode.setText(R.string.text_gain_identify_code)
        tvGetVerifyCode.isEnabled = true
    }

    override fun onResetPasswordSuccess() {
        // The flag must be set before calling onBackPressed, or the call would show the give-up
        // dialog instead of leaving.
        isForceBack = true
        onBackPressed(false)
    }

    override fun onBackPressed(isFromKey: Boolean): Boolean {
        if (isForceBack) {
            return super.onBackPressed(isFromKey)
        } else {
            AlertDialog()
                    .setContent(R.string.text_giveup_reset_password)
                    .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                        override fun onConfirm() {
                            isForceBack = true
                            onBackPressed(false)
                        }
                    })
                    .show(fragmentManager, null)
            // Returning true consumes the back event, so the screen stays open while the dialog is
            // shown.
            return true
        }
    }
}
