/*
 * Response holding a single IfaInfo, read through its ifaInfo property.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class UserInfoResponse(val ifaInfo: IfaInfo)
