/*
 * Shows a non-cancelable loading layout with half of the base dim.
 */
package com.pelnorex.wealth.prowealth.fragment.dialog

import com.pelnorex.wealth.prowealth.R

class LoadingDialog : ProBaseDialog() {

    override fun getDimAmount(): Float {
        // Halves whatever dim the base class uses, e.g. 0.6 becomes 0.3.
        return super.getDimAmount() / 2
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pro_loading
    }

}
