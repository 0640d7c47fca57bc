/*
 * View callback that receives contacts, already grouped, for display.
 */
package com.pelnorex.wealth.prowealth.view

import com.pelnorex.wealth.prowealth.domain.bean.ContactsGroup

interface IContactsView : IProBaseView {
    fun displayContacts(response: List<ContactsGroup>)
}
