package com.pelnorex.wealth.prowealth.activity

import android.os.Bundle
import com.evdevik.android.ui.core.BaseActivity

/**
 * Sets the layout given by provideLayoutId (0 means none), then calls init.
 */
abstract class ProBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (provideLayoutId() != 0) {
            setContentView(provideLayoutId())
        }
        init()
    }

    abstract fun provideLayoutId(): Int

    abstract fun init()
}
