/*
 * init adds the five fragments in one synchronous transaction, except after a restore when the
 * fragment manager already holds them, then wires each tab view to showFragment and opens Home.
 * showFragment walks the two parallel id arrays so tab i matches container i, and for each it sets
 * the container's visibility, the tab's selected state and the fragment's shown or hidden state
 * together. Other screens can queue a tab with setNextTabId, which is applied on the next
 * onResume. The activity also serves as view for both presenters, with empty page-state methods
 * and a toast for messages.
 */
package com.pelnorex.wealth.prowealth.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast
import com.pelnorex.wealth.prowealth.AppManager
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.AppVersionResponse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.fragment.FindFragment
import com.pelnorex.wealth.prowealth.fragment.HomeFragment
import com.pelnorex.wealth.prowealth.fragment.MineFragment
import com.pelnorex.wealth.prowealth.fragment.ProductFragment
import com.pelnorex.wealth.prowealth.fragment.WorkbenchFragment
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmInfoDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.presenter.CheckAppVersionPresenter
import com.pelnorex.wealth.prowealth.presenter.InitLocalPresenter
import com.pelnorex.wealth.prowealth.view.IAlertUpdateDialogView

/**
 * The five tabs Home, Product, Find, Workbench and Mine, each a fragment in its own container;
 * one container is shown at a time. Back twice in a row leaves the app.
 */
class MainActivity : ProBaseActivity(), IAlertUpdateDialogView {

    /**
     * Parallel to tabs: the container at index i belongs to the tab at index i, so both arrays
     * must keep the same order.
     */
    private val containers = intArrayOf(R.id.flHome, R.id.flProduct, R.id.flFind, R.id.flWorkbench, R.id.flMine)
    private val tabs = intArrayOf(R.id.tabHome, R.id.tabProduct, R.id.tabFind, R.id.tabWorkbench, R.id.tabMine)
    /**
     * -1 means no tab switch is waiting for onResume.
     */
    private var nextTabId = -1
    private val initLocalPresenter = InitLocalPresenter()
    private val checkAppVersionPresenter = CheckAppVersionPresenter()

    override fun provideLayoutId(): Int = R.layout.activity_main

    override fun init() {
        // Checking Home alone works because all five fragments are added in the same transaction.
        if (supportFragmentManager.findFragmentById(R.id.flHome) == null) {
            // commitNow runs at once, so showFragment below already finds every fragment; its !!
            // lookup would fail otherwise.
            supportFragmentManager.beginTransaction()
                    .add(R.id.flHome, HomeFragment())
                    .add(R.id.flProduct, ProductFragment())
                    .add(R.id.flFind, FindFragment())
                    .add(R.id.flWorkbench, WorkbenchFragment())
                    .add(R.id.flMine, MineFragment())
                    .commitNow()
        }
        // Each click listener captures its own index i and shows the matching container.
        tabs.forEachIndexed { i, tab -> findViewById<View>(tab).setOnClickListener { showFragment(containers[i]) } }
        // Home is shown on every init, including after the activity is recreated.
        showFragment(R.id.flHome)

        // Address data for the pickers
        initLocalPresenter.setView(this)
        initLocalPresenter.init(this)
        // The version check needs a token, so it runs only for a logged-in user.
        checkAppVersionPresenter.setView(this)
        if (UserMgt.instance.isLogin()) {
            checkAppVersionPresenter.checkVersion()
        }
    }

    /**
     * Shows the tab in containerId and hides the others.
     */
    fun showFragment(containerId: Int) {
        // One transaction hides or shows all five fragments together.
        val transaction = supportFragmentManager.beginTransaction()
        containers.forEachIndexed { i, id ->
            val shown = id == containerId
            findViewById<View>(id).visibility = if (shown) View.VISIBLE else View.GONE
            findViewById<View>(tabs[i]).isSelected = shown
            // Relies on init having added a fragment to every container.
            val fragment = supportFragmentManager.findFragmentById(id)!!
            if (shown) transaction.show(fragment) else transaction.hide(fragment)
        }
        // Runs immediately and does not throw if the activity state has already been saved.
        transaction.commitNowAllowingStateLoss()
    }

    fun setProductTabIndex(index: Int) {
        (supportFragmentManager.findFragmentById(R.id.flProduct) as ProductFragment).changeTab(index)
    }

    /**
     * The tab to show when this activity is back in front. An id that is not a tab container,
     * such as 0, opens Home.
     */
    fun setNextTabId(tabId: Int) {
        nextTabId = tabId
    }

    override fun onResume() {
        super.onResume()
        if (nextTabId != -1) {
            // The pending id is cleared after use, so later resumes keep whatever tab the user
            // chose.
            showFragment(if (nextTabId in containers) nextTabId else R.id.flHome)
            nextTabId = -1
        }
    }

    override fun onBackPressed() {
        AppManager.getInstance().tryExitApp()
    }

    /**
     * An empty download address means this version is the latest.
     */
    override fun onAlertUpdateDialog(response: AppVersionResponse) {
        if (response.content.isEmpty()) return
        // The dialog shows updateContent, and confirming opens the download address with an
        // ACTION_VIEW intent.
        ConfirmInfoDialog()
                .setContent(response.updateContent)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onConfirm() {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.content)))
                    }
                })
                .show(supportFragmentManager, null)
    }

    // The activity as the presenters' view: it has no page states of its own.
    override fun showLoadingPage() {}

    override fun showErrorPage() {}

    override fun showTargetPage() {}

    override fun showTempPage(layoutId: Int) {}

    override fun hasTargetPageInflated(): Boolean = true

    override fun showMessage(msg: String) = showSimpleMessage(msg)

    override fun showSimpleMessage(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    override fun getV4Fragment(): Fragment? = null

    override fun getFragmentContext(): Context = this

    override fun getV4FragmentManager(): FragmentManager = supportFragmentManager

    override fun hasPermissionAndAutoRequest(permissions: Array<String>, requestCode: Int): Boolean {
        // Only permissions not yet granted are requested; asking for camera and storage with
        // camera already granted requests storage only and returns false, and the outcome arrives
        // later through onRequestPermissionsResult.
        val denied = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toTypedArray(), requestCode)
        }
        return denied.isEmpty()
    }

    override fun isAlive(): Boolean = !isFinishing && !isDestroyed
}
