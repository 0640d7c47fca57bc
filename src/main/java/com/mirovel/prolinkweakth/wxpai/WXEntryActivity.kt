package com.mirovel.prolinkweakth.wxpai

import android.content.Intent
import com.evdevik.android.utils.L
import com.pelnorex.wealth.prowealth.activity.ProBaseActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : ProBaseActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun provideLayoutId(): Int = 0

    override fun init() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api?.registerApp("YOUR_WECHAT_APP_ID")
        // WeChat starts this screen afresh with its answer; once handed on, the screen closes.
        api?.handleIntent(intent, this)
        finish()
    }
    /**
     * setIntent makes later getIntent() calls return this delivery. handleIntent then routes it to
     * onReq or onResp below, with this activity as the handler, and the screen closes.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
        finish()
    }

    /**
     * Responses are only logged. A null resp prints as "null" through Kotlin's nullable toString.
     */
    override fun onResp(resp: BaseResp?) {
        L.o(this, "========== onResp " + resp.toString())
    }

    override fun onReq(req: BaseReq?) {
        L.o(this, "========== onReq " + req.toString())
    }
}
