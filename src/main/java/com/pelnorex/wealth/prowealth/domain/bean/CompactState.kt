/*
 * Enumerates compact states, each with a text and an index; WSQ uses -1, the rest run 0 to 7.
 */
package com.pelnorex.wealth.prowealth.domain.bean

enum class CompactState(val desc: String, val index: Int) {
    WSQ("未申请", -1),
    JFDS("寄发待审", 0),
    JFBH("寄发驳回", 1),
    JHDS("寄回待审", 2),
    JHFS("寄回复审", 3),
    HTHS("合同回收", 4),
    QRSDS("确认书待审", 5),
    QRSTG("确认书通过", 6),
    QRSBH("确认书驳回", 7)
}
