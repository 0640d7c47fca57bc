/*
 * Collects free-text feedback and sends it through FeedbackPresenter when the commit button is
 * tapped, then leaves the screen once onFeedbackSuccess is called back. A text watcher keeps the
 * character counter and the button's enabled state in step with the input.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.text.Editable
import android.view.View

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.presenter.FeedbackPresenter
import com.pelnorex.wealth.prowealth.view.IFeedbackView

import kotlinx.android.synthetic.main.fragment_feedback.*

class FeedbackFragment : ProBaseFragment(), IFeedbackView {

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(feedbackPresenter) as Array<BasePresenter<IBaseView>>
    }

    private var feedbackPresenter: FeedbackPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        feedbackPresenter = FeedbackPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnCommit.setOnClickListener(this)
        etFeedback.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

                // The button is enabled from 15 characters: at 14 it stays disabled, the 15th
                // character enables it, and deleting back to 14 disables it again.
                btnCommit.isEnabled = etFeedback.text.length >= 15
                changeCount(etFeedback.text.length)
            }
        })

        // Sets the counter before any typing, since the watcher fires only on changes.
        changeCount(0)
    }

    private fun changeCount(count: Int) {
        tvCount.text = getString(R.string.text_feedback_count, count)
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        if (view === btnCommit) {
            feedbackPresenter?.feedback(etFeedback.text.toString())
        }
    }

    override fun onFeedbackSuccess() {
        onBackPressed(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback
    }
}
