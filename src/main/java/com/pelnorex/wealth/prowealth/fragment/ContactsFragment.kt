/*
 * Shows a list of contacts grouped under index letters, with a search field and a letter bar for
 * jumping between groups. Tapping a contact stores it in Warehouse.selectedCustomer and closes the
 * screen. onCreate builds the presenter and adapter, and onViewCreated attaches them to the views
 * and requests the first load. Results, including search results, arrive in displayContacts, which
 * refreshes both the letter bar and the list. Jumping by letter assumes the adapter lays out one
 * header row per group, followed by that group's contacts.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.adapter.BaseRecyclerViewAdapter
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.evdevik.android.utils.InputMethodHelper
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.adapter.ContactsAdapter
import com.pelnorex.wealth.prowealth.consts.Warehouse
import com.pelnorex.wealth.prowealth.domain.bean.ContactsGroup
import com.pelnorex.wealth.prowealth.presenter.ContactsPresenter
import com.pelnorex.wealth.prowealth.view.IContactsView
import com.pelnorex.wealth.prowealth.widget.IndexBar
import kotlinx.android.synthetic.main.fragment_contacts.*
import java.util.ArrayList

class ContactsFragment : ProBaseFragment(), IContactsView {

    private var contactsPresenter: ContactsPresenter? = null
    private var contactsAdapter: ContactsAdapter? = null

    @Suppress("UNCHECKED_CAST")
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        // Returns a one-element array holding the presenter built in onCreate; the unchecked cast
        // widens it to the base presenter array type the parent class expects.
        return arrayOf(contactsPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactsPresenter = ContactsPresenter()
        contactsAdapter = ContactsAdapter(context!!, null)
        contactsAdapter?.setOnClickListener(object : BaseRecyclerViewAdapter.OnClickListener {

            override fun onClickItem(view: View, position: Int) {
                // getPositionInfo splits the flat row position into a group index (parent) and a
                // row within that group (child), which together pick the contact out of dataList.
                val positionInfo = contactsAdapter!!.getPositionInfo(position)
                Warehouse.selectedCustomer = contactsAdapter!!.dataList[positionInfo.parent].list[positionInfo.child]
                onBackPressed(false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = contactsAdapter
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // The search runs only on the keyboard's search action and only with text in the
                // field; returning false lets the default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etSearch.text.length != 0) {
                        InputMethodHelper.hideInputMethod(context, etSearch)
                        startSearch(etSearch.text.toString())
                        return true
                    }
                    return false
                }
                return false
            }
        })
        etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Clearing the field reruns the search with an empty key, while other edits wait
                // for the search action.
                if (s.isEmpty()) {
                    startSearch("")
                }
            }
        })
        indexBar.setOnTouchingLetterChangedListener(object : IndexBar.OnTouchingLetterChangeListener {

            override fun onTouchingStart(s: String?) {

            }

            override fun onTouchingLetterChanged(s: String?) {
                // Flat adapter position: each group takes one header row plus its children
                var index = 0
                var found = false
                for (contactsGroup in contactsAdapter!!.dataList) {
                    if (s == contactsGroup.group) {
                        found = true
                        break
                    }
                    // For example, with group A holding 2 contacts and B holding 3, touching "B"
                    // gives 0 + 2 + 1 = 3, which is the B header row.
                    index += contactsGroup.list.size + 1
                }
                // A letter with no matching group leaves the list where it is.
                if (found) {
                    recyclerView.scrollToPosition(index)
                }
            }

            override fun onTouchingEnd(s: String?) {

            }
        })
        // Starts the first load; the presenter answers through displayContacts.
        contactsPresenter?.getContacts()
    }

    private fun startSearch(key: String) {
        contactsPresenter?.startSearch(key)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contacts
    }

    override fun displayContacts(response: List<ContactsGroup>) {
        val keys = ArrayList<String>()
        for (group in response) {
            keys.add(group.group)
        }
        // The letters follow the group order of the response, the same order that
        // onTouchingLetterChanged walks to compute offsets.
        indexBar.navigators = keys
        contactsAdapter?.notifyDataSetChanged(response)
    }
}
