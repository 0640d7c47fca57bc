/*
 * Enum of the two constants Y and N, whose ordinals are Y = 0 and N = 1.
 */
package com.pelnorex.wealth.prowealth.domain.bean

enum class BooleanEnum(

) {

    Y,
    N

}
