/*
 * Pairs any value with a mutable selection flag that starts false; it is not a data class, so
 * instances compare by identity.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class SelectableBean<T>(val value: T,
                        var isSelected: Boolean = false)
