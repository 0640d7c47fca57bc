/*
 * Plain class, not a data class, wrapping one BeanList of Compact.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class CompactListResponse(val contractList: BeanList<Compact>)
