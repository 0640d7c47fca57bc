/*
 * Shows a tip screen ahead of planner verification, with four characters near the end of the tip
 * coloured in the app_them colour. It has two buttons: one adds the PlannerVerify route in the
 * same fragment manager, and the other opens the main activity.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.AppManager
import com.pelnorex.wealth.prowealth.R

class PlannerVerifyTipFragment : ProBaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_planner_verify_tip
    }

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return emptyArray()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tvGoVerify).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvBackHome).setOnClickListener(this)

        // Highlight the part of the tip between the 8th and 4th characters from the end
        val span = SpannableString(view.findViewById<TextView>(R.id.tvTip).text)
        // For a 20-character tip the span covers indices 12 to 15, because the end bound is
        // exclusive. The tip text needs at least 8 characters for the start index to be valid.
        span.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.app_them)),
            view.findViewById<TextView>(R.id.tvTip).text.length - 8,
            view.findViewById<TextView>(R.id.tvTip).text.length - 4,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The spanned copy has to be set back onto the view; without this step the colour would
        // not show.
        view.findViewById<TextView>(R.id.tvTip).setText(span, TextView.BufferType.SPANNABLE)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v){
            view!!.findViewById(R.id.tvGoVerify) as TextView -> {
                Router.add()
                    .setFragmentManager(fragmentManager)
                    .setRoute("PlannerVerify")
                    .navigation()
            }
            view!!.findViewById(R.id.tvBackHome) as TextView -> {
                AppManager.getInstance().openMainActivity(0)
            }
        }
    }
}
