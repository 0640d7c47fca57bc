/*
 * Shows splash_1.png for three seconds, then decides where to go by comparing the version name
 * stored under "Last_Version" with the installed package's version name. If they differ, it saves
 * the current version and swaps in splash_2.png with an enter button that the user must tap. If
 * they match, it opens MainActivity straight away. In both cases MainActivity is started and the
 * splash screen is finished.
 */
package com.pelnorex.wealth.prowealth.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.evdevik.android.utils.LocalSharedPreferences
import com.pelnorex.wealth.prowealth.R

class SplashActivity : ProBaseActivity() {

    override fun provideLayoutId(): Int = R.layout.activity_splash

    override fun init() {
        findViewById<ImageView>(R.id.ivSplash).setImageBitmap(assets.open("splash_1.png").use { BitmapFactory.decodeStream(it) })
        // The post runs on the main thread after 3000 ms, so the version check happens then rather
        // than during init.
        findViewById<ImageView>(R.id.ivSplash).postDelayed({
            if (isNewVersion()) {
                showNewVersionView()
            } else {
                startMainActivity()
            }
        }, 3000)
    }

    private fun showNewVersionView() {
        // The version is saved before the second image is shown, so a later launch of the same
        // version skips that image even if the user never tapped enter.
        saveCurrentVersion()
        findViewById<ImageView>(R.id.ivSplash).setImageBitmap(assets.open("splash_2.png").use { BitmapFactory.decodeStream(it) })
        findViewById<ImageView>(R.id.ivEnter).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivEnter).setOnClickListener {
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Any stored value other than the exact current version name counts as new, including a value
     * saved by an older build.
     */
    private fun isNewVersion(): Boolean {
        val lastVersion = LocalSharedPreferences.getInstance().getString("Last_Version")
        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
        return lastVersion != currentVersion
    }

    private fun saveCurrentVersion() {
        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
        LocalSharedPreferences.getInstance().putString("Last_Version", currentVersion)
    }

    /**
     * The empty body swallows back presses, so the screen can only be left through
     * startMainActivity.
     */
    override fun onBackPressed() {

    }
}
