/*
 * Screen that only inflates fragment_customer_edit; it registers no presenters, so the parent
 * class receives an empty array.
 */
package com.pelnorex.wealth.prowealth.fragment

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R

class CustomerEditFragment : ProBaseFragment() {

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_customer_edit
    }

}
