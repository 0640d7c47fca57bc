/*
 * Runs a product search screen with history and hot-keyword tags above a result list. When the
 * view is created it asks SearchWordPresenter for both word lists; displayHistory and
 * displaySearchWord cache them in localList and remoteList, so a tapped tag position can be mapped
 * back to its word. The keyboard search action, a history tag and a hot tag all lead to
 * startSearch, which writes the word into the field and calls the presenter. Results return
 * through displaySearchResult into the adapter built in onCreate. Clearing the field hides the
 * results, and the feedback links open a route only after a login check.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.evdevik.android.utils.InputMethodHelper
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.FlowWordAdapter
import com.pelnorex.wealth.prowealth.adapter.SearchProductAdapter
import com.pelnorex.wealth.prowealth.domain.bean.Product
import com.pelnorex.wealth.prowealth.domain.bean.ProductListResponse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.presenter.SearchWordPresenter
import com.pelnorex.wealth.prowealth.view.ISearchWordView
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_search.*

class SearchProductFragment : ProBaseFragment(), ISearchWordView {
    private var searchWordPresenter: SearchWordPresenter? = null
    private var searchProductAdapter: SearchProductAdapter? = null

    // These hold the lists last given to each tag layout; tag taps index into them, so each must
    // match the adapter built from it.
    private var localList: List<String>? = null
    private var remoteList: List<String>? = null

    override fun getPresenters(): Array<BasePresenter<IBaseView>?> {
        return arrayOf(searchWordPresenter) as Array<BasePresenter<IBaseView>?>
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchWordPresenter = SearchWordPresenter()
        // The adapter is created before any view exists so that onTargetViewInflated can attach
        // it.
        searchProductAdapter = SearchProductAdapter(context!!, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Searches only on the IME search action with non-empty text; returning false
                // leaves every other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && etSearch.text.isNotEmpty()) {
                    InputMethodHelper.hideInputMethod(context, etSearch)
                    startSearch(etSearch.text.toString())
                    return true
                }
                return false
            }
        })

        etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Emptying the field passes null, which hides the result frame.
                if (s.isEmpty()) {
                    displaySearchResult(null)
                }
            }
        })

        tvClearHistory.setOnClickListener(this)
        tvClickHere.setOnClickListener(this)

        tflHistory.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // position is the tag's index in the adapter built from localList, so it picks the
                // same word.
                startSearch(localList?.get(position)!!)
                return true
            }

        })

        tflHot.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                startSearch(remoteList?.get(position)!!)
                return true
            }

        })

        searchWordPresenter?.getHistory()
        searchWordPresenter?.getSearchWord()
    }

    override fun onTargetViewInflated(targetView: View) {
        super.onTargetViewInflated(targetView)
        // When the target view is inflated, the result frame is shown and the list gets its layout
        // manager and adapter.
        flSearchResult.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = searchProductAdapter
    }

    override fun onTempViewInflated(tempView: View) {
        // For the temporary view, the result area stays visible but the footer is hidden; both are
        // set before the base call.
        flSearchResult.visibility = View.VISIBLE
        flSearchFooter.visibility = View.GONE
        super.onTempViewInflated(tempView)
        tempView.findViewById<TextView>(R.id.tvFeedback).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Feedback opens only when checkLogin passes; otherwise the tap does nothing here.
                if (UserMgt.getInstance().checkLogin(context!!)) {
                    Router.start().setContext(context).setRoute("CommonActivity", "Feedback").navigation()
                }
            }

        })
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.ivBack) {
            // The keyboard is hidden for the back button before super.onClick handles the click.
            InputMethodHelper.hideInputMethod(context, etSearch)
        }
        super.onClick(view)
        when (view) {
            tvClearHistory -> searchWordPresenter?.showClearHistoryDialog()
            tvClickHere -> {
                if (UserMgt.getInstance().checkLogin(context!!)) {
                    Router.start().setContext(context).setRoute("CommonActivity", "Feedback").navigation()
                }
            }
        }
    }

    private fun startSearch(keyword: String) {
        // Writing the word into the field keeps it in sync with tag taps, and setSelection moves
        // the cursor to its end.
        etSearch.setText(keyword)
        etSearch.setSelection(keyword.length)
        searchWordPresenter?.search(keyword)
    }

    override fun onClearHistorySuccess() {
        llHistory.visibility = View.GONE
    }

    override fun displayHistory(response: List<String>) {
        localList = response
        llHistory.visibility = View.VISIBLE
        tflHistory.adapter = FlowWordAdapter(context!!, response)
    }

    override fun displaySearchWord(response: List<String>) {
        remoteList = response
        tflHot.adapter = FlowWordAdapter(context!!, response)
    }

    override fun displaySearchResult(response: ProductListResponse) {
        // Only the rows of the result list are shown.
        displaySearchResult(response.resultList.rows)
    }

    private fun displaySearchResult(result: List<Product>?) {
        // A null or empty list hides only the result frame and leaves the adapter's old data in
        // place; a non-empty list shows the frame and footer and refreshes the adapter.
        if (result != null && result.isNotEmpty()) {
            flSearchResult.visibility = View.VISIBLE
            flSearchFooter.visibility = View.VISIBLE
            searchProductAdapter?.notifyDataSetChanged(result)
        } else {
            flSearchResult.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // The keyboard is hidden while etSearch still exists, before the base class tears down the
        // view.
        InputMethodHelper.hideInputMethod(context, etSearch)
        super.onDestroyView()
    }
}
