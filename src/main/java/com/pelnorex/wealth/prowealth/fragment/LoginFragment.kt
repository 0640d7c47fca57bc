/*
 * Login screen: the mobile field is pre-filled from LocalSharedPreferences and split into groups
 * as the user types, and the login button is enabled only while both fields meet their length
 * limits. On login the spaces are removed from the mobile, both fields are checked through
 * ProUtil, and the typed mobile, the bare mobile and the password go to LoginPresenter. A
 * successful login comes back through onLoginSuccess and closes the hosting activity. The
 * remaining clicks toggle password masking or route to the register or reset-password pages of
 * CommonActivity.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.evdevik.android.utils.LocalSharedPreferences
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.presenter.LoginPresenter
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.ILoginView
import com.pelnorex.wealth.prowealth.view.TextWatcherListener

class LoginFragment : ProBaseFragment(), ILoginView {

    /**
     * True means the password field masks its text; changePasswordState flips it and sets the
     * matching icon.
     */
    private var hidePassword: Boolean = true
    /**
     * getPresenters casts this to a non-null type, so it must not be called before onCreate has
     * set it.
     */
    private var loginPresenter: LoginPresenter? = null

    override fun getLayoutId(): Int = R.layout.fragment_login

    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf(loginPresenter as BasePresenter<IBaseView>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginPresenter = LoginPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ivPasswordState).setOnClickListener(this)
        view.findViewById<View>(R.id.btnLogin).setOnClickListener(this)
        view.findViewById<View>(R.id.tvRegister).setOnClickListener(this)
        view.findViewById<View>(R.id.tvForgetPassword).setOnClickListener(this)
        // One watcher is shared by both fields, so an edit in either one re-evaluates the login
        // button.
        val textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeLoginButtonState()
            }
        }
        // The number of the last successful login, as it was typed (already formatted)
        view.findViewById<EditText>(R.id.etMobile).setText(LocalSharedPreferences.getInstance().getString("Last_User_Mobile"))
        // The formatter attaches itself to etMobile in its constructor, so the returned object
        // need not be kept. It is attached after the restore above, so the stored text is not
        // passed through it.
        TextWatcherListener("phoneNum", view.findViewById(R.id.etMobile))
        view.findViewById<EditText>(R.id.etMobile).addTextChangedListener(textWatcher)
        view.findViewById<EditText>(R.id.etPassword).addTextChangedListener(textWatcher)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivPasswordState -> changePasswordState()
            R.id.btnLogin -> login()
            R.id.tvRegister -> {
                Router.start().setContext(context).setRoute("CommonActivity", "Register").navigation()
                // Finishing here means the login screen is not left on the back stack under the
                // register page.
                activity?.finish()
            }
            R.id.tvForgetPassword -> Router.start().setContext(context).setRoute("CommonActivity", "ResetPassword").navigation()
        }
    }

    private fun changeLoginButtonState() {
        // The mobile length is measured on the raw field text, including any characters the
        // formatter inserted, and must match exactly. The password only needs to reach a minimum
        // length.
        view!!.findViewById<View>(R.id.btnLogin).isEnabled =
                view!!.findViewById<EditText>(R.id.etMobile).text.length == resources.getInteger(R.integer.mobile_length)
                && view!!.findViewById<EditText>(R.id.etPassword).text.length >= resources.getInteger(R.integer.min_password_length)
    }

    private fun changePasswordState() {
        hidePassword = !hidePassword
        view!!.findViewById<EditText>(R.id.etPassword).transformationMethod =
                if (hidePassword) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        view!!.findViewById<ImageView>(R.id.ivPasswordState).setImageResource(if (hidePassword) R.drawable.register_icon_eye_closexxhdpi else R.drawable.register_icon_eye_openxxhdpi)
    }

    private fun login() {
        val inputMobile = view!!.findViewById<EditText>(R.id.etMobile).text.toString()
        // The field keeps the grouped form, e.g. "123 4567 8901" is sent on as "12345678901" for
        // the check and the presenter.
        val mobile = inputMobile.replace(" ", "")
        val password = view!!.findViewById<EditText>(R.id.etPassword).text.toString()
        // Only the first failing check shows a toast, and the presenter is called only when both
        // checks pass.
        if (ProUtil.isIllegalMobile(mobile)) {
            ToastUtil.show(R.string.tip_illegal_mobile)
        } else if (ProUtil.isIllegalPassword(password)) {
            ToastUtil.show(R.string.tip_illegal_password)
        } else {
            loginPresenter?.login(inputMobile, mobile, password)
        }
    }

    override fun onLoginSuccess() {
        activity?.finish()
    }
}
