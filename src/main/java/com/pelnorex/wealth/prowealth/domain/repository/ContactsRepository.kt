/*
 * Builds an alphabetical contact index from the customer list, grouping rows by their pinyin group
 * letter.
 */
package com.pelnorex.wealth.prowealth.domain.repository

import com.pelnorex.wealth.prowealth.domain.bean.ContactsGroup
import com.pelnorex.wealth.prowealth.domain.bean.CustomItem
import com.pelnorex.wealth.prowealth.domain.service.MyCustomerService
import io.reactivex.Flowable

class ContactsRepository : ProBaseRepository() {
    private val myCustomerService = getService(MyCustomerService::class.java)

    fun getContacts(): Flowable<List<ContactsGroup>> {
        // Requests a single page of at most 1000 rows.
        return myCustomerService.getMyCustomerInfo(
            mapOf(Pair("pageIndex", 1), Pair("pageSize", 1000))
        ).map {
            // A linked map groups the rows by pinyinGroup and keeps the order in which each group
            // first appears. For example, rows in groups b, a, b give b=[1st, 3rd] and a=[2nd].
            val contactsMap = linkedMapOf<String, ArrayList<CustomItem>>()
            it.list.rows.forEach { item ->
                val contactsGroup = contactsMap[item.pinyinGroup] ?: arrayListOf()
                contactsGroup.add(item)
                contactsMap[item.pinyinGroup] = contactsGroup
            }

            val contacts = arrayListOf<ContactsGroup>()
            contactsMap.forEach { (group, list) ->
                contacts.add(ContactsGroup(group.toUpperCase(), list))
            }
            // Each label is upper-cased, then the groups are sorted by label, so the example
            // becomes A followed by B. This sorted copy is the list that is emitted.
            contacts.sortedBy { contact -> contact.group }
        }
    }
}
