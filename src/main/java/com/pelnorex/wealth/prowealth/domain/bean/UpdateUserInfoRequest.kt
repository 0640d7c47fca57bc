/*
 * Request body for updating a user's profile: only id is required, and every other field is
 * nullable, so a caller can leave any of them unset.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class UpdateUserInfoRequest(val id: Int,
                                 val locationProvince: String?,
                                 val locationCity: String?,
                                 val workingYears: Int?,
                                 val industryTpCd: String?,
                                 val orgName: String?,
                                 val email: String?,
                                 val introduce: String?)
