package com.pelnorex.wealth.prowealth.domain.bean

/**
 * 联系人分组数据实体
 */
data class ContactsGroup(
        val group: String,
        val list: List<CustomItem>
) {
}
