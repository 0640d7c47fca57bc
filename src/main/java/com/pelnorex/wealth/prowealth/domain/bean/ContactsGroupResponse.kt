package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 联系人分组列表数据
 */
data class ContactsGroupResponse(
        val groupNames: Array<String>?
) {
}
