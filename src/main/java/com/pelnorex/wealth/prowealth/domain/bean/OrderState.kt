/*
 * Maps each order state's string key to an Android string resource id, so value is an Int id, not
 * display text. The numeric keys fall into groups by leading digit: 101–103, 201–205, 301–304,
 * 401–402 and 501–502.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import com.pelnorex.wealth.prowealth.R

enum class OrderState(val key: String, val value: Int) {
    /**
     * ALL is the only entry with an empty key.
     */
    ALL("", R.string.text_all_order),
    YYZ("101", R.string.text_order_ing),
    YYSB("102", R.string.text_order_state_failure),
    QXYY("103", R.string.text_order_state_cancel),
    DBD("201", R.string.text_stay_order),
    BDZ("202", R.string.text_check_ing),
    BDSB("203", R.string.text_order_check_failure),
    BDCG("204", R.string.text_check_ing),
    RGCG("205", R.string.text_buy_completed),
    DJY("301", R.string.text_stay_brokerage),
    JYZ("302", R.string.text_brokerage_ing),
    YJY("303", R.string.text_brokerage_completed),
    JYSB("304", R.string.text_brokerage_failure),
    CXZ("401", R.string.text_repeal_ing),
    CXSB("402", R.string.text_repeal_failure),
    CLSB("501", R.string.text_order_state_refund),
    /**
     * Shares its resource with CLSB, so a resource id alone does not identify one state.
     */
    QETK("502", R.string.text_order_state_refund),
    /**
     * FAIL is the only entry with a non-numeric key.
     */
    FAIL("fail", R.string.text_order_failure),
}
