package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 联系人列表数据
 */
data class ContactsResponse(
        val ifaCustNames: Array<CustomItem>
) {
}
