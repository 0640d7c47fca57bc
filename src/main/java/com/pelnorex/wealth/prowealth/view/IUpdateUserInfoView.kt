/*
 * View callbacks for saved user info and for a picked location, year index and good field.
 */
package com.pelnorex.wealth.prowealth.view

interface IUpdateUserInfoView : IProBaseView {
    fun onUpdateUserInfoSuccess()
    fun onLocationSelected(provinceCode: String, cityCode: String)
    fun onYearSelected(index: Int)
    fun onGoodFieldSelected(field: String)
}
