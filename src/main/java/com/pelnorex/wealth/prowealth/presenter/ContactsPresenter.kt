/*
 * Loads grouped contacts from ContactsRepository into the view and filters them locally by name.
 * getContacts must succeed first, because it caches the full group list that startSearch reads;
 * searching before then does nothing. An empty key restores the cached list unchanged.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.bean.ContactsGroup
import com.pelnorex.wealth.prowealth.domain.bean.CustomItem
import com.pelnorex.wealth.prowealth.domain.repository.ContactsRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.IContactsView

class ContactsPresenter : ProBasePresenter<IContactsView>() {

    private val contactsRepository = ContactsRepository()

    private var totalContactsGroupList: List<ContactsGroup>? = null

    fun getContacts() {
        view?.showProgress()
        wrapFlowable(contactsRepository.getContacts())
                .subscribeWith(object : HttpDisposableSubscriber<List<ContactsGroup>>(view) {
                    override fun onSuccess(
                            response: List<ContactsGroup>) {
                        totalContactsGroupList = response
                        view?.displayContacts(response)
                    }
                })
    }

    fun startSearch(key: String) {
        val totalList = totalContactsGroupList ?: return
        if (key.isEmpty()) { // 返回全部
            view?.displayContacts(totalList)
        } else { // 返回搜索到的结果
            // Matches are flattened out of their original groups and then regrouped by each item's
            // pinyinGroup, so groups with no matches disappear.
            val filterData = mutableListOf<CustomItem>()
            totalList.forEach {
                it.list.forEach {
                    // Case-sensitive substring match on the customer name.
                    if (it.custName.contains(key)) {
                        filterData.add(it)
                    }
                }
            }
            val groupedList = filterData.groupBy { it.pinyinGroup }
            val newTotalList = mutableListOf<ContactsGroup>()
            groupedList.forEach {
                newTotalList.add(ContactsGroup(it.key.toUpperCase(), it.value))
            }
            // Groups are sorted by their uppercased key, so matches in groups "m" and "c" come
            // back as C then M.
            newTotalList.sortBy { it.group }
            view?.displayContacts(newTotalList)
        }
    }
}
