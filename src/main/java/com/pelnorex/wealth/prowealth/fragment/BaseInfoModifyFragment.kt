/*
 * Lets a user review their profile, change location, working years, field, institution, email and
 * profile text, and submit the changes. The presenters are built in onCreate. Every onResume asks
 * UserInfoPresenter for the profile, which comes back through displayUserInfo and is kept as the
 * baseline. Picker taps go to UpdateUserInfoPresenter, whose callbacks store the chosen values in
 * nullable fields and update the row text. On commit, each chosen value replaces the matching
 * field of the stored profile, the three edit texts are sent as typed, and success closes the host
 * activity.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.UpdateUserInfoRequest
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt
import com.pelnorex.wealth.prowealth.presenter.AvatarPresenter
import com.pelnorex.wealth.prowealth.presenter.ProBasePresenter
import com.pelnorex.wealth.prowealth.presenter.UpdateUserInfoPresenter
import com.pelnorex.wealth.prowealth.presenter.UserInfoPresenter
import com.pelnorex.wealth.prowealth.util.ProUtil
import com.pelnorex.wealth.prowealth.view.IUpdateUserInfoView
import com.pelnorex.wealth.prowealth.view.IUserInfoView
import com.pelnorex.wealth.prowealth.widget.CircleImageView
import com.pelnorex.wealth.prowealth.widget.ItemLayout

class BaseInfoModifyFragment : ProBaseFragment(), IUserInfoView, IUpdateUserInfoView {

    private var userInfoPresenter: UserInfoPresenter? = null
    private var updateUserInfoPresenter: UpdateUserInfoPresenter? = null
    private var avatarPresenter: AvatarPresenter? = null
    private var userInfoResponse: UserInfoResponse? = null
    /**
     * The four picker fields stay null until the user picks something, and null means
     * updateUserInfo falls back to the loaded profile's value. They are not cleared when the
     * profile reloads on resume.
     */
    private var provinceCode: String? = null
    private var cityCode: String? = null
    private var wordYears: Int? = null
    private var goodField: String? = null

    /**
     * Returns the three presenters in one array; their entries are null until onCreate has run.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(
            userInfoPresenter as ProBasePresenter<*>?,
            updateUserInfoPresenter as ProBasePresenter<*>?,
            avatarPresenter as ProBasePresenter<*>?
        ) as Array<BasePresenter<IBaseView>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfoPresenter = UserInfoPresenter()
        updateUserInfoPresenter = UpdateUserInfoPresenter()
        avatarPresenter = AvatarPresenter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_base_info_modify

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is the listener for all four views, and onClick tells them apart.
        getView()!!.findViewById<TextView>(R.id.tvCommit).setOnClickListener(this)
        getView()!!.findViewById<ItemLayout>(R.id.itemLocation).setOnClickListener(this)
        getView()!!.findViewById<ItemLayout>(R.id.itemWordYear).setOnClickListener(this)
        getView()!!.findViewById<ItemLayout>(R.id.itemGoodField).setOnClickListener(this)
    }

    /**
     * Reloads on every resume, so coming back from another screen refreshes the form through
     * displayUserInfo.
     */
    override fun onResume() {
        super.onResume()
        userInfoPresenter?.getUserInfo()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Compares v with each view looked up by id; a tap on any other view does nothing here
        // beyond the base handling.
        when (v) {
            view!!.findViewById<TextView>(R.id.tvCommit) -> updateUserInfo()
            view!!.findViewById<ItemLayout>(R.id.itemLocation) -> updateUserInfoPresenter?.showLocationPicker()
            view!!.findViewById<ItemLayout>(R.id.itemWordYear) -> updateUserInfoPresenter?.showWorkYearPicker()
            view!!.findViewById<ItemLayout>(R.id.itemGoodField) -> updateUserInfoPresenter?.showGoodFieldPicker()
            else -> {
            }
        }
    }

    private fun updateUserInfo() {
        // Nothing is sent until a profile has loaded, because every value the user did not pick is
        // taken from it.
        if (userInfoResponse == null || updateUserInfoPresenter == null) {
            return
        }
        val userId = UserMgt.getInstance().getUserId()
        updateUserInfoPresenter!!.updateUserInfo(
            UpdateUserInfoRequest(
                userId,
                provinceCode ?: userInfoResponse!!.ifaInfo.locationProvince,
                cityCode ?: userInfoResponse!!.ifaInfo.locationCity,
                wordYears ?: userInfoResponse!!.ifaInfo.workingYears,
                goodField ?: userInfoResponse!!.ifaInfo.industryTpCd,
                view!!.findViewById<EditText>(R.id.etServiceInstitution).text.toString(),
                view!!.findViewById<EditText>(R.id.etEmail).text.toString(),
                view!!.findViewById<EditText>(R.id.etProfessionalProfile).text.toString()
            )
        )
    }

    override fun displayUserInfo(response: UserInfoResponse?) {
        if (response == null) {
            return
        }
        // Stored before the views are filled, so updateUserInfo can fall back to it.
        this.userInfoResponse = response
        avatarPresenter?.getAvatar(view!!.findViewById<CircleImageView>(R.id.ivHeader))
        view!!.findViewById<TextView>(R.id.tvName).text = response.ifaInfo.name
        view!!.findViewById<TextView>(R.id.tvMobile).text = response.ifaInfo.displayMobile
        view!!.findViewById<ItemLayout>(R.id.itemRealName).setRightText(response.ifaInfo.name)
        view!!.findViewById<ItemLayout>(R.id.itemInvitationCode).setRightText(response.ifaInfo.invitationCode)
        view!!.findViewById<ItemLayout>(R.id.itemGender).setRightText(response.ifaInfo.gender)
        view!!.findViewById<ItemLayout>(R.id.itemBirthDay).setRightText(response.ifaInfo.birthDay)
        // A row is overwritten only when the server has a value, so a blank or missing value
        // leaves the row's existing text.
        if (!response.ifaInfo.location.isBlank()) {
            view!!.findViewById<ItemLayout>(R.id.itemLocation).setRightText(response.ifaInfo.location)
        }
        // A null working-years count is read as 0, and only positive counts are shown; for
        // example, 5 is formatted through text_x_year.
        if ((response.ifaInfo.workingYears ?: 0) > 0) {
            view!!.findViewById<ItemLayout>(R.id.itemWordYear)
                .setRightText(getString(R.string.text_x_year, response.ifaInfo.workingYears))
        }
        if (!response.ifaInfo.industryTpCd.isNullOrEmpty()) {
            view!!.findViewById<ItemLayout>(R.id.itemGoodField).setRightText(response.ifaInfo.industryTpCd)
        }
        // Non-empty server values replace whatever is in the edit field, and this runs on every
        // resume.
        if (!response.ifaInfo.orgName.isNullOrEmpty()) {
            view!!.findViewById<EditText>(R.id.etServiceInstitution).setText(response.ifaInfo.orgName)
        }
        if (!response.ifaInfo.email.isNullOrEmpty()) {
            view!!.findViewById<EditText>(R.id.etEmail).setText(response.ifaInfo.email)
        }
        if (!response.ifaInfo.introduce.isNullOrEmpty()) {
            view!!.findViewById<EditText>(R.id.etProfessionalProfile).setText(response.ifaInfo.introduce)
        }
    }

    override fun onLocationSelected(provinceCode: String, cityCode: String) {
        this.provinceCode = provinceCode
        this.cityCode = cityCode
        // The row shows the province name followed directly by the city name, with no separator;
        // both names are looked up by code through ProUtil.
        view!!.findViewById<ItemLayout>(R.id.itemLocation).setRightText(
            ProUtil.getAddressByCode(provinceCode) +
                    ProUtil.getAddressByCode(cityCode)
        )
    }

    override fun onYearSelected(index: Int) {
        // The picker index is zero-based, so index 0 stores 1 year and index 9 stores 10.
        wordYears = index + 1
        view!!.findViewById<ItemLayout>(R.id.itemWordYear).setRightText(getString(R.string.text_x_year, wordYears))
    }

    override fun onGoodFieldSelected(field: String) {
        goodField = field
        view!!.findViewById<ItemLayout>(R.id.itemGoodField).setRightText(field)
    }

    /**
     * Closing the host activity ends the edit flow after a successful save.
     */
    override fun onUpdateUserInfoSuccess() {
        activity?.finish()
    }


}
