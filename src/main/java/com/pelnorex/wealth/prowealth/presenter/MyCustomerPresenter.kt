/*
 * Loads the customer list once, keeps the response and its original row order, and lets the user
 * open a menu that either goes to the add-customer route or opens a sort dialog. Sorting replaces
 * the response's rows with a descending copy ordered by one field, or restores the saved original
 * order, and then shows the whole response again. The sort option does nothing until a load has
 * succeeded with at least one row.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.evdevik.android.router.Router
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.CustomItem
import com.pelnorex.wealth.prowealth.domain.bean.MyCustomerResponse
import com.pelnorex.wealth.prowealth.domain.repository.MyCustomerRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.MyCustomerMenuDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleSelecteDialog
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener
import com.pelnorex.wealth.prowealth.view.IMyCustomerView

class MyCustomerPresenter : ProBasePresenter<IMyCustomerView>() {

    private val myCustomerRepository = MyCustomerRepository()
    var myCustomerResponse: MyCustomerResponse? = null
    /**
     * Row list as first received. It is kept aside because sorting replaces the response's rows,
     * so choosing entry 0 can restore this order.
     */
    var defaultRows: List<CustomItem>? = null
    /**
     * Sort entry picked last, where 0 means default order. It is passed back to the dialog so the
     * dialog reopens on the same entry.
     */
    var selectIndex: Int = 0

    fun getMyCustomerInfo() {
        wrapFlowable(myCustomerRepository.getMyCustomerInfo())
                .subscribeWith(object : HttpDisposableSubscriber<MyCustomerResponse>(view) {
                    override fun onSuccess(response: MyCustomerResponse) {
                        myCustomerResponse = response
                        // Captured before any sort, so the unsorted order survives later sorts. A
                        // reload replaces both the response and this list, while selectIndex keeps
                        // its old value.
                        defaultRows = response.list.rows
                        view?.displayMyCustomerInfo(response)
                    }
                })
    }


    fun showMenuDialog() {
        val menuDialog = MyCustomerMenuDialog().setOnSelectedListener(object : OnSelectedListener {
            override fun onSelected(index: Int) {
                // Index follows the menu dialog's item order: 0 adds a customer and 1 sorts. Any
                // other index does nothing.
                when (index) {
                    0 -> {
                        Router.start().setContext(view?.fragmentContext).setRoute("CommonActivity", "CustomerAdd").navigation()

                    }
                    1 -> {
                        if (myCustomerResponse != null && !myCustomerResponse!!.list.rows.isEmpty()) {
                            // Sort
                            val simpleSelecteDialog = SimpleSelecteDialog()
                            simpleSelecteDialog.setSelectIndex(selectIndex)
                            // The order of this list defines the indices handled below: 0 default,
                            // 1 trade limit, 2 trade count, 3 commission amount.
                            simpleSelecteDialog.setSelectList(listOf(view!!.fragmentContext.getString(R.string.text_default_sort),
                                    view!!.fragmentContext.getString(R.string.text_trade_limit),
                                    view!!.fragmentContext.getString(R.string.text_trade_num),
                                    view!!.fragmentContext.getString(R.string.text_contribute_commission_amount)
                            ))
                            simpleSelecteDialog.setOnSelectedListener(object : OnSelectedListener {
                                override fun onSelected(index: Int) {
                                    selectIndex = index
                                    // Each sort builds a new descending list from the current
                                    // rows. For example, amounts 5, 20, 10 become 20, 10, 5. Ties
                                    // keep their current relative order because sortedByDescending
                                    // is stable.
                                    myCustomerResponse!!.list.rows = when (selectIndex) {
                                        1 -> {
                                            //交易额
                                            myCustomerResponse!!.list.rows.sortedByDescending { it.allPayAmount }
                                        }
                                        2 -> {
                                            //交易量
                                            myCustomerResponse!!.list.rows.sortedByDescending { it.payCount }
                                        }
                                        3 -> {
                                            //贡献佣金
                                            myCustomerResponse!!.list.rows.sortedByDescending { it.brokerageAmount }
                                        }
                                        else -> defaultRows!!
                                    }
                                    // Passes the full response rather than only the rows, so the
                                    // view redraws everything with the new order.
                                    view?.displayMyCustomerInfo(myCustomerResponse!!)
                                }
                            })
                            simpleSelecteDialog.show(view?.v4FragmentManager, null)
                        }
                    }
                }
            }
        })

        menuDialog.show(view?.v4FragmentManager, null)
    }
}
