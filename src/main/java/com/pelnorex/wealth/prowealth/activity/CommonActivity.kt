package com.pelnorex.wealth.prowealth.activity

import com.evdevik.android.router.Router
import com.pelnorex.wealth.prowealth.R

/**
 * Hosts the fragment that Router.start names in ROUTER_ROUTE, in the container ROUTER_LAYOUT_ID
 * (contentFrame), with the intent's extras as its arguments.
 */
class CommonActivity : ProBaseActivity() {

    override fun provideLayoutId(): Int = R.layout.activity_common

    override fun init() {
        // After a restore the fragment manager has already put the fragment back.
        if (supportFragmentManager.fragments.isNotEmpty()) return
        Router.replace()
                .setFragmentManager(supportFragmentManager)
                .setFrameLayoutId(intent.getIntExtra(Router.ROUTER_LAYOUT_ID, R.id.contentFrame))
                .setRoute(intent.getStringExtra(Router.ROUTER_ROUTE))
                .setBundle(intent.extras)
                .navigation()
    }
}
