/*
 * Accumulates rows across paged loads. Each BeanList passed to updateData copies its paging fields
 * and adds its rows.
 */
package com.pelnorex.wealth.prowealth.domain.bean

class PageData<T>(
        var pageIndex: Int = 1,
        var pageSize: Int = 10,
        var hasNext: Boolean = false,
        var rows: MutableList<T> = mutableListOf()
) {

    fun updateData(beanList: BeanList<T>) {
        pageIndex = beanList.pageIndex
        pageSize = beanList.pageSize
        hasNext = beanList.hasNext
        // The first page replaces the rows loaded so far
        if (pageIndex == 1) rows.clear()
        // Applying the same page twice, other than page 1, adds its rows again.
        rows.addAll(beanList.rows)
    }
}
