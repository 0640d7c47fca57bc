/*
 * Builds the settings screen, routes taps on its four entries to private actions, and hands cache
 * clearing and logout to a presenter created in onCreate. Logout runs only after the user confirms
 * a dialog. The presenter then calls back logoutSuccess through ILogoutView, which reopens the
 * main activity. getPresenters reads the presenter field when it is called, so the field is filled
 * only once onCreate has run.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.AppManager
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.presenter.LogoutPresenter
import com.pelnorex.wealth.prowealth.view.ILogoutView
import com.pelnorex.wealth.prowealth.widget.ItemLayout

class SettingsFragment : ProBaseFragment(), ILogoutView {
    /**
     * Assigned in onCreate. Each action reaches it through a safe call, so an action taken while
     * it is still null does nothing.
     */
    private var logoutPresenter: LogoutPresenter? = null
    override fun getLayoutId() = R.layout.fragment_settings
    override fun getPresenters() = arrayOf(logoutPresenter) as Array<BasePresenter<IBaseView>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logoutPresenter = LogoutPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself listens to all four views. onClick tells them apart by looking the
        // same ids up again.
        requireView().findViewById<ItemLayout>(R.id.ilModifyPassword).setOnClickListener(this)
        requireView().findViewById<ItemLayout>(R.id.ilAboutApp).setOnClickListener(this)
        requireView().findViewById<ItemLayout>(R.id.ilClearCache).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvLogout).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The base handler runs before this dispatch. A view matching none of the four branches
        // falls through the when with no action.
        super.onClick(view)
        when (view) {
            // Each branch compares the tapped view with a fresh lookup by id. That lookup returns
            // the same instance registered in onViewCreated, so each branch matches it.
            requireView().findViewById<ItemLayout>(R.id.ilModifyPassword) -> modifyPassword()
            requireView().findViewById<ItemLayout>(R.id.ilAboutApp) -> aboutApp()
            requireView().findViewById<ItemLayout>(R.id.ilClearCache) -> clearCache()
            requireView().findViewById<TextView>(R.id.tvLogout) -> logout()
        }
    }

    private fun clearCache() {
        logoutPresenter?.clearCache()
    }

    private fun aboutApp() {
        // Starts CommonActivity hosting WebFragment from the context, with a flag that enables its
        // JavaScript interface. modifyPassword instead adds a route through the fragment manager.
        Router.start()
                .setContext(context)
                .setRoute("CommonActivity", "WebFragment")
                .putBoolean("openJavascriptInterface", true)
                .putString("url", "https://uat-h5.company.example/app-share")
                .navigation()
    }

    private fun modifyPassword() {
        Router.add()
                .setFragmentManager(fragmentManager)
                .setRoute("ModifyPassword")
                .navigation()
    }

    /**
     * The presenter's logout is reached only from this dialog's confirm callback.
     */
    private fun logout() {
        SimpleAlertDialog()
                .setContent(R.string.text_tips31)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onConfirm() {
                        logoutPresenter?.logout()
                    }
                })
                .show(fragmentManager, null)
    }

    override fun logoutSuccess() {
        // Presenter callback. It opens the main activity and passes R.id.flHome as the argument.
        AppManager.getInstance().openMainActivity(R.id.flHome)
    }
}
