/*
 * Shows the user's profile and lets them change the avatar, edit the details or read the full
 * professional introduction. UserInfoPresenter loads the profile when the view is created and
 * again each time the fragment is unhidden, and displayUserInfo renders it and keeps it for the
 * click handlers. Tapping the avatar opens TakePhotoPresenter's photo dialog. The fragment
 * forwards activity results, permission results and saved state to that presenter, and a chosen
 * image comes back through onPhotoSelected. It is shown as a local preview and uploaded through
 * AvatarPresenter. The modify button adds the BaseInfoModify fragment through Router.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evdevik.android.router.Router
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmInfoDialog
import com.pelnorex.wealth.prowealth.presenter.AvatarPresenter
import com.pelnorex.wealth.prowealth.presenter.TakePhotoPresenter
import com.pelnorex.wealth.prowealth.presenter.UserInfoPresenter
import com.pelnorex.wealth.prowealth.third.glide.RoundedCornersTransformation
import com.pelnorex.wealth.prowealth.view.ITakePhotoView
import com.pelnorex.wealth.prowealth.view.IUserInfoView
import com.pelnorex.wealth.prowealth.widget.CircleImageView
import com.pelnorex.wealth.prowealth.widget.ItemLayout
import java.io.File

class BaseInfoFragment : ProBaseFragment(), IUserInfoView, ITakePhotoView {

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        // The order here decides the order of the presenters handed to the base class, and each
        // entry is null until onCreate runs.
        return arrayOf(userInfoPresenter, avatarPresenter, takePhotoPresenter) as Array<BasePresenter<IBaseView>>
    }

    private var userInfoPresenter: UserInfoPresenter? = null

    private var avatarPresenter: AvatarPresenter? = null

    private var takePhotoPresenter: TakePhotoPresenter? = null

    /**
     * This is the latest non-null profile; the introduction click handler reads it.
     */
    private var userInfoResponse: UserInfoResponse? = null

    /**
     * This is the path of the last image delivered by onPhotoSelected.
     */
    private var shotCardPath: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All three presenters are created here, before onViewCreated starts the first profile
        // request.
        userInfoPresenter = UserInfoPresenter()
        avatarPresenter = AvatarPresenter()
        takePhotoPresenter = TakePhotoPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<TextView>(R.id.tvModify).setOnClickListener(this)
        getView()!!.findViewById<CircleImageView>(R.id.ivHeader).setOnClickListener(this)

        getView()!!.findViewById<ItemLayout>(R.id.itemProfessionalProfile).setOnClickListener(this)
        // The profile row shows only one line, so a long introduction is cut short there and read
        // in full through the dialog opened on click.
        getView()!!.findViewById<ItemLayout>(R.id.itemProfessionalProfile).findViewById<TextView>(R.id.tvRight).setSingleLine(true)

        userInfoPresenter?.getUserInfo()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view == getView()!!.findViewById<TextView>(R.id.tvModify)) {
            openModify()
        } else if (view == getView()!!.findViewById<CircleImageView>(R.id.ivHeader)) {
            captureShotCard()
        } else if (view == getView()!!.findViewById<ItemLayout>(R.id.itemProfessionalProfile)) {
            // The dialog opens only when an introduction exists. A row showing the text_no_fill
            // placeholder does nothing on tap.
            val introduce = userInfoResponse?.ifaInfo?.introduce
            if (!introduce.isNullOrEmpty()) {
                ConfirmInfoDialog()
                    .setContent(userInfoResponse?.ifaInfo?.introduce!!)
                    .show(fragmentManager, null)

            }
        }
    }

    private fun captureShotCard() {
        takePhotoPresenter?.showTakeOriginPhotoDialog()
    }

    private fun openModify() {
        Router.add()
            .setFragmentManager(fragmentManager)
            .setRoute("BaseInfoModify")
            .navigation()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fetches the profile again whenever the fragment becomes visible, so edits made on
        // another screen are shown.
        if (!hidden)
            userInfoPresenter?.getUserInfo()
    }

    override fun displayUserInfo(response: UserInfoResponse?) {

        // A null response is ignored and whatever was shown before stays.
        if (response == null) {
            return
        }

        this.userInfoResponse = response

        // The avatar is loaded by its own presenter, not taken from this response.
        avatarPresenter?.getAvatar(getView()!!.findViewById<CircleImageView>(R.id.ivHeader))

        //头像 姓名 手机号
        getView()!!.findViewById<TextView>(R.id.tvName).text = response.ifaInfo.name
        getView()!!.findViewById<TextView>(R.id.tvMobile).text =
            response.ifaInfo.displayMobile

        getView()!!.findViewById<ItemLayout>(R.id.itemRealName)
            .setRightText(response.ifaInfo.name)
        getView()!!.findViewById<ItemLayout>(R.id.itemInvitationCode)
            .setRightText(response.ifaInfo.invitationCode)
        getView()!!.findViewById<ItemLayout>(R.id.itemGender)
            .setRightText(response.ifaInfo.gender)
        getView()!!.findViewById<ItemLayout>(R.id.itemBirthDay)
            .setRightText(response.ifaInfo.birthDay)

        // Location and industry rows are left as they are when empty. The institution, email and
        // introduction rows instead get the text_no_fill placeholder.
        val location = response.ifaInfo.location
        if (!location.isNullOrEmpty()) {
            getView()!!.findViewById<ItemLayout>(R.id.itemLocation)
                .setRightText(location)
        }

        val workingYears = response.ifaInfo.workingYears
        // A null count is treated as 0. For example, 3 years sets the row to text_x_year formatted
        // with 3, while 0 or null leaves the row unchanged.
        if ((workingYears ?: 0) > 0)
            getView()!!.findViewById<ItemLayout>(R.id.itemWordYear)
                .setRightText(getString(R.string.text_x_year, response.ifaInfo.workingYears))
        val industryTpCd = response.ifaInfo.industryTpCd
        if (!industryTpCd.isNullOrEmpty()) {
            getView()!!.findViewById<ItemLayout>(R.id.itemGoodField)
                .setRightText(response.ifaInfo.industryTpCd)
        }

        val orgName = response.ifaInfo.orgName
        if (!orgName.isNullOrEmpty()) {
            getView()!!.findViewById<ItemLayout>(R.id.itemServiceInstitution)
                .setRightText(response.ifaInfo.orgName)
        } else {
            getView()!!.findViewById<ItemLayout>(R.id.itemServiceInstitution)
                .setRightText(context?.getString(R.string.text_no_fill))
        }
        val email = response.ifaInfo.email
        if (!email.isNullOrEmpty()) {
            getView()!!.findViewById<ItemLayout>(R.id.itemEmail)
                .setRightText(response.ifaInfo.email)
        } else {
            getView()!!.findViewById<ItemLayout>(R.id.itemEmail)
                .setRightText(context?.getString(R.string.text_no_fill))
        }

        val introduce = response.ifaInfo.introduce
        if (!introduce.isNullOrEmpty()) {
            getView()!!.findViewById<ItemLayout>(R.id.itemProfessionalProfile)
                .setRightText(response.ifaInfo.introduce)
        } else {
            getView()!!.findViewById<ItemLayout>(R.id.itemProfessionalProfile)
                .setRightText(context?.getString(R.string.text_no_fill))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on so that camera or gallery results started by the presenter reach
        // it.
        takePhotoPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPhotoSelected(path: String) {
        shotCardPath = path

        // The picked file is shown at once as a preview with corners rounded by the size_5dp
        // dimension, before the upload finishes.
        Glide
            .with(context)
            .load(File(path))
            .bitmapTransform(
                RoundedCornersTransformation(
                    context!!,
                    context!!.resources.getDimensionPixelOffset(R.dimen.size_5dp),
                    0
                )
            )
            .into(getView()!!.findViewById<CircleImageView>(R.id.ivHeader))

        // The same local path is then uploaded as the new avatar.
        avatarPresenter?.uploadUcon(path)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes its state into the bundle before super saves it.
        takePhotoPresenter?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permission results are passed on because the photo dialog's requests are handled by the
        // presenter.
        takePhotoPresenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
