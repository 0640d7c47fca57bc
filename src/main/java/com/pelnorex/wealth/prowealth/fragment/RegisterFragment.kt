/*
 * Drives a registration screen where the user enters a mobile number, requests an SMS verification
 * code, sets a password and optional invitation code, ticks a protocol checkbox and submits.
 * SmsCodePresenter requests the code and answers through getVerifyCodeSuccess, which fills the
 * code field and starts CountDownPresenter. CountDownPresenter's callbacks lock and relabel the
 * code button until resetCountDown. RegisterPresenter takes the submitted fields and answers
 * through onRegisterSuccess or phoneExisted. One shared text watcher re-checks the Next button on
 * every edit, and a confirmation dialog intercepts back presses unless isForceBack is set.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.SmsCodeType
import com.pelnorex.wealth.prowealth.fragment.dialog.AlertDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.presenter.CountDownPresenter
import com.pelnorex.wealth.prowealth.presenter.RegisterPresenter
import com.pelnorex.wealth.prowealth.presenter.SmsCodePresenter
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.ICountDownView
import com.pelnorex.wealth.prowealth.view.IRegisterView
import com.pelnorex.wealth.prowealth.view.ISmsCodeView
import com.pelnorex.wealth.prowealth.view.TextWatcherListener

/**
 * Serves as the view for all three presenters, so each presenter's callbacks land directly on this
 * fragment.
 */
class RegisterFragment : ProBaseFragment(), IRegisterView, ISmsCodeView, ICountDownView {

    /**
     * Starts true so the password begins masked; each eye tap flips it, and changePasswordState
     * then applies the matching transformation and icon.
     */
    private var hidePassword: Boolean = true
    /**
     * Toggled by taps on the protocol text; register refuses to submit while it is false.
     */
    private var hasReadProtocol: Boolean = false
    /**
     * Set only after the give-up dialog is confirmed, so the re-entered onBackPressed falls
     * through to the base handling instead of showing the dialog again.
     */
    private var isForceBack: Boolean = false
    private var registerPresenter: RegisterPresenter? = null
    private var countDownPresenter: CountDownPresenter? = null
    private var smsCodePresenter: SmsCodePresenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_register

    /**
     * The presenters are stored with their concrete view types, and the unchecked cast returns
     * them as the base type the parent expects, in register, countdown, SMS order. Casting a field
     * that is still null to a non-null type throws, so this must run after onCreate.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> =
            arrayOf(registerPresenter as BasePresenter<IBaseView>,
                    countDownPresenter as BasePresenter<IBaseView>,
                    smsCodePresenter as BasePresenter<IBaseView>)

    /**
     * The presenters are created here, before any view exists, which is what getPresenters relies
     * on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super<ProBaseFragment>.onCreate(savedInstanceState)
        registerPresenter = RegisterPresenter()
        countDownPresenter = CountDownPresenter()
        smsCodePresenter = SmsCodePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<ProBaseFragment>.onViewCreated(view, savedInstanceState)
        // All five clickable views report to this fragment's onClick, which dispatches by view
        // identity.
        view.findViewById<TextView>(R.id.tvGetVerifyCode).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivPasswordState).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvReadProtocol).setOnClickListener(this)
        view.findViewById<TextView>(R.id.btnNext).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvLogin).setOnClickListener(this)
        setUserProtocol()
        // One watcher instance is shared by the mobile, code and password fields, so an edit in
        // any of them re-evaluates the Next button.
        val textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeNextButtonState()
            }
        }
        TextWatcherListener("phoneNum", view.findViewById(R.id.etMobile))
        view.findViewById<EditText>(R.id.etMobile).addTextChangedListener(textWatcher)
        view.findViewById<EditText>(R.id.etVerifyCode).addTextChangedListener(textWatcher)
        view.findViewById<EditText>(R.id.etPassword).addTextChangedListener(textWatcher)
    }

    private fun setUserProtocol() {
        val textView = view!!.findViewById<TextView>(R.id.tvReadProtocol)
        val spanString = SpannableString(textView.text)
        val span = object : ClickableSpan() {
            override fun onClick(widget: View?) {
                openUserProtocol()
            }

            // Paints the link in the app theme colour and removes the default underline and
            // shadow.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context!!, R.color.app_them)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        // The last 11 characters of the text are the clickable protocol link
        spanString.setSpan(span, view!!.findViewById<TextView>(R.id.tvReadProtocol).text.length - 11, view!!.findViewById<TextView>(R.id.tvReadProtocol).text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight suppresses the press tint, and LinkMovementMethod is what lets
        // the ClickableSpan receive taps at all.
        view!!.findViewById<TextView>(R.id.tvReadProtocol).highlightColor = ContextCompat.getColor(context!!, R.color.transparent)
        view!!.findViewById<TextView>(R.id.tvReadProtocol).setText(spanString, TextView.BufferType.SPANNABLE)
        view!!.findViewById<TextView>(R.id.tvReadProtocol).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Compares the clicked view against fresh lookups of each id; a view matching none of them
     * gets only the base class handling.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            view!!.findViewById<TextView>(R.id.tvGetVerifyCode) -> getVerifyCode()
            view!!.findViewById<ImageView>(R.id.ivPasswordState) -> changePasswordState()
            view!!.findViewById<TextView>(R.id.tvReadProtocol) -> changeProtocolState()
            view!!.findViewById<TextView>(R.id.btnNext) -> register()
            view!!.findViewById<TextView>(R.id.tvLogin) -> goLoginPage()
        }
    }

    /**
     * Opens the login route and then finishes the hosting activity, so back does not return to
     * registration.
     */
    private fun goLoginPage() {
        Router.start()
                .setContext(context)
                .setRoute("CommonActivity", "LoginFragment")
                .navigation()
        activity?.finish()
    }

    /**
     * Replaces this fragment in the same fragment manager with the route named PlannerVerifyTip.
     */
    override fun onRegisterSuccess() {
        Router.replace()
                .setFragmentManager(fragmentManager)
                .setRoute("PlannerVerifyTip")
                .navigation()
    }

    override fun onRegisterFailure() {

    }

    /**
     * Reached through phoneExisted, when the number is reported as already registered; it reveals
     * the login area so the user can switch to logging in.
     */
    private fun setVisible() {
        view!!.findViewById<LinearLayout>(R.id.layLoginArea).visibility = View.VISIBLE
    }

    private fun changePasswordState() {
        hidePassword = !hidePassword
        if (hidePassword) {
            view!!.findViewById<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            // HideReturnsTransformationMethod shows the password characters in clear text.
            view!!.findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        view!!.findViewById<ImageView>(R.id.ivPasswordState).setImageResource(if (hidePassword) R.drawable.register_icon_eye_closexxhdpi else R.drawable.register_icon_eye_openxxhdpi)
    }

    private fun openUserProtocol() {
        Router.start()
                .setContext(context)
                .setRoute("CommonActivity", "WebFragment")
                .putString("url", "file:///android_asset/registerProtocol.html")
                .navigation()
    }

    private fun changeProtocolState() {
        hasReadProtocol = !hasReadProtocol
        view!!.findViewById<TextView>(R.id.tvReadProtocol).setCompoundDrawablesRelativeWithIntrinsicBounds(if (hasReadProtocol) R.drawable.register_icon_checkbox else R.drawable.register_icon_uncheckbox, 0, 0, 0)
    }

    /**
     * Next is enabled only when the mobile length equals mobile_length, the code length equals
     * verify_code_length and the password is at least min_password_length long. For example, with
     * values of 11, 6 and 6, a 5-character password keeps the button disabled until a sixth
     * character is typed. The mobile check counts the raw text including any spaces, while
     * getVerifyCode and register strip spaces.
     */
    private fun changeNextButtonState() {
        val btnNext = view!!.findViewById<TextView>(R.id.btnNext)
        btnNext.isEnabled = view!!.findViewById<EditText>(R.id.etMobile).text.length == context?.resources?.getInteger(R.integer.mobile_length)
                && view!!.findViewById<EditText>(R.id.etVerifyCode).text.length == context?.resources?.getInteger(R.integer.verify_code_length)
                && view!!.findViewById<EditText>(R.id.etPassword).text.length >= context?.resources?.getInteger(R.integer.min_password_length)!!
    }

    override fun phoneExisted() {
        setVisible()
    }

    private fun getVerifyCode() {
        // Spaces are stripped from the number before sending, and SmsCodeType.Register marks the
        // request as being for registration.
        smsCodePresenter?.getVerifyCode(view!!.findViewById<EditText>(R.id.etMobile).text.toString().replace(" ", ""), SmsCodeType.Register)
    }

    /**
     * Without a ticked protocol, only a toast appears and nothing is sent. Only the mobile number
     * is space-stripped; the other fields, including a possibly empty invitation code, pass as
     * typed.
     */
    private fun register() {
        if (!hasReadProtocol) {
            ToastUtil.show(R.string.text_please_read_agree_network_protocol)
            return
        }
        registerPresenter?.register(
                view!!.findViewById<EditText>(R.id.etMobile).text.toString().replace(" ", ""),
                view!!.findViewById<EditText>(R.id.etVerifyCode).text.toString(),
                view!!.findViewById<EditText>(R.id.etPassword).text.toString(),
                view!!.findViewById<EditText>(R.id.etInvitation).text.toString())
    }

    /**
     * Each tick writes the remaining count into the button and keeps it disabled, which blocks
     * repeat code requests until resetCountDown restores the label and re-enables it.
     */
    override fun displayCountDown(countDown: Int) {
        view!!.findViewById<TextView>(R.id.tvGetVerifyCode).text = getString(R.string.hint_sms_code_count_down, countDown)
        view!!.findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = false
    }

    override fun resetCountDown() {
        view!!.findViewById<TextView>(R.id.tvGetVerifyCode).setText(R.string.text_gain_identify_code)
        view!!.findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = true
    }

    /**
     * Writing the code into the field also fires the shared watcher, which may enable Next, before
     * the countdown starts.
     */
    override fun getVerifyCodeSuccess(verifyCode: String) {
        view!!.findViewById<EditText>(R.id.etVerifyCode).setText(verifyCode)
        countDownPresenter?.startCountDown()
    }

    /**
     * Returning true consumes the back press while the dialog is shown. Confirming sets
     * isForceBack and calls onBackPressed(false) again, which now takes the base path. Cancelling
     * leaves the flag false, so the next back press asks again.
     */
    override fun onBackPressed(isFromKey: Boolean): Boolean {
        return if (isForceBack) {
            super.onBackPressed(isFromKey)
        } else {
            val dialog = AlertDialog()
                    .setContent(R.string.text_tip_giveup_register)
                    .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                        override fun onCancel() {
                            super.onCancel()
                        }

                        override fun onConfirm() {
                            isForceBack = true;
                            onBackPressed(false)
                        }
                    })
            dialog.show(fragmentManager, null)
            true
        }
    }
}
