/*
 * Declares a class with no properties, constructor parameters or members.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class CompactDetailResponse
