/*
 * Lets the user change their password by typing the current one and two new entries. A shared text
 * watcher keeps the OK button enabled only while all three fields meet the minimum length, and the
 * eye icons mask or reveal each new-password field. On OK, the three texts go to the presenter,
 * and its success callback leaves the screen.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.presenter.ModifyPasswordPresenter
import com.pelnorex.wealth.prowealth.view.IModifyPasswordView
import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_modify_password.*

class ModifyPasswordFragment: ProBaseFragment(), IModifyPasswordView{

    // Created in onCreate, so until then it is null and getPresenters would return an array
    // holding a single null.
    private var modifyPasswordPresenter: ModifyPasswordPresenter?=null
    // A value of true means the field uses PasswordTransformationMethod. Each flag belongs to one
    // new-password field, so the two fields toggle independently.
    private var hidePassword1 = true
    private var hidePassword2 = true

    override fun getPresenters(): Array<BasePresenter<IBaseView>> = arrayOf(modifyPasswordPresenter) as Array<BasePresenter<IBaseView>>

    override fun getLayoutId(): Int = R.layout.fragment_modify_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modifyPasswordPresenter= ModifyPasswordPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One watcher instance serves all three fields, so an edit in any field re-checks the
        // lengths of all three.
        val watcher = object : SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeButtonState()
            }
        }
        view.findViewById<EditText>(R.id.etPassword).addTextChangedListener(watcher)
        view.findViewById<EditText>(R.id.etPassword1).addTextChangedListener(watcher)
        view.findViewById<EditText>(R.id.etPassword2).addTextChangedListener(watcher)
        // The fragment itself is the click listener, and onClick tells these views apart by
        // identity.
        view.findViewById<ImageView>(R.id.ivPasswordState1).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.ivPasswordState2).setOnClickListener(this)
        view.findViewById<TextView>(R.id.btnOK).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Views that match none of these branches pass through with nothing done beyond
        // super.onClick.
        when(v){
            ivPasswordState1->changePasswordState1()
            ivPasswordState2->changePasswordState2()
            btnOK->modifyPassword()
        }
    }

    private fun modifyPassword(){
        // The presenter gets the texts as typed, in the order etPassword, etPassword1,
        // etPassword2.
        modifyPasswordPresenter?.modifyPassword(etPassword.text.toString(), etPassword1.text.toString(), etPassword2.text.toString())
    }

    private fun changePasswordState1() {
        // The flag flips first, so the branch reads the new state. Starting from true, a click
        // sets it to false, applies HideReturnsTransformationMethod and shows the text plainly.
        hidePassword1 = !hidePassword1
        if (hidePassword1) {
            etPassword1.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            etPassword1.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // The icon follows the same flag: a closed eye while the field is masked and an open eye
        // while it is shown.
        ivPasswordState1.setImageResource(if (hidePassword1) R.drawable.register_icon_eye_closexxhdpi else R.drawable.register_icon_eye_openxxhdpi)
    }

    private fun changePasswordState2() {
        // This mirrors changePasswordState1 but uses etPassword2 and its own flag.
        hidePassword2 = !hidePassword2
        if (hidePassword2) {
            etPassword2.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            etPassword2.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        ivPasswordState2.setImageResource(if (hidePassword2) R.drawable.register_icon_eye_closexxhdpi else R.drawable.register_icon_eye_openxxhdpi)
    }

    private fun changeButtonState(){
        // The button is enabled only when every field reaches min_password_length. With a minimum
        // of 8, seven characters in any one field keep it disabled. The !! throws if the fragment
        // has no context when text changes.
        btnOK.isEnabled=etPassword.text.length>=context?.resources?.getInteger(R.integer.min_password_length)!!
                &&etPassword1.text.length>=context?.resources?.getInteger(R.integer.min_password_length)!!
                &&etPassword2.text.length>=context?.resources?.getInteger(R.integer.min_password_length)!!
    }

    // The presenter calls this after the change succeeds, and the fragment then leaves via
    // onBackPressed(false).
    override fun onModifyPasswordSuccess() {
        onBackPressed(false)
    }
}
