/*
 * Wraps one boolean result in a data class, so equality compares that value.
 */
package com.pelnorex.wealth.prowealth.domain.bean

data class ResultResponse(
        val result: Boolean
)
