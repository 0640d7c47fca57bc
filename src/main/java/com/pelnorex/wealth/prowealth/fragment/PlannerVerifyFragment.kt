/*
 * Runs a planner verification form that gathers a name, an ID number and a card photo, then hands
 * all three to VerifyPresenter. The ID and name can be typed or filled by an OCR scan through
 * OcrPresenter, whose result arrives in onScanSuccess as one comma-separated string. The card
 * photo comes from TakePhotoPresenter's onPhotoSelected or, on resume, from
 * ProWealthApplication.capturePath. Both photo routes go through loadCapturePhoto, which records
 * shotCardPath. Each text edit or photo load re-runs changeCommitState, which gates the commit
 * button.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.evdevik.android.ui.core.listener.SimpleTextWatcher
import com.pelnorex.wealth.prowealth.ProWealthApplication
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.UserInfoResponse
import com.pelnorex.wealth.prowealth.fragment.dialog.ConfirmDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.presenter.OcrPresenter
import com.pelnorex.wealth.prowealth.presenter.TakePhotoPresenter
import com.pelnorex.wealth.prowealth.presenter.VerifyPresenter
import com.pelnorex.wealth.prowealth.third.glide.RoundedCornersTransformation
import com.pelnorex.wealth.prowealth.util.PermissionUtils
import com.pelnorex.wealth.prowealth.view.IOcrView
import com.pelnorex.wealth.prowealth.view.ITakePhotoView
import com.pelnorex.wealth.prowealth.view.IVerifyView
import com.pelnorex.wealth.prowealth.view.TextWatcherListener
import java.io.File

class PlannerVerifyFragment: ProBaseFragment(), IVerifyView, IOcrView, ITakePhotoView {

    private var verifyPresenter: VerifyPresenter? = null
    private var ocrPresenter: OcrPresenter? = null
    private var takePhotoPresenter: TakePhotoPresenter? = null

    /**
     * The presenters are only created in onCreate, so this array holds nulls if read before then;
     * the unchecked cast lets the three differently typed presenters pass as the base type.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf(verifyPresenter, ocrPresenter, takePhotoPresenter) as Array<BasePresenter<IBaseView>>
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_planner_verify
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        verifyPresenter = VerifyPresenter()
        ocrPresenter = OcrPresenter()
        takePhotoPresenter = TakePhotoPresenter()

        PermissionUtils.checkPermission(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.ivCamera).setOnClickListener(this)

        view.findViewById<FrameLayout>(R.id.flShotCard).setOnClickListener(this)

        view.findViewById<TextView>(R.id.tvCommit).setOnClickListener(this)

        // One watcher is shared by both text fields, so an edit in either one re-evaluates whether
        // the form can be committed.
        val watcher: TextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                changeCommitState()
            }
        }

        view.findViewById<EditText>(R.id.etName).addTextChangedListener(watcher)
        view.findViewById<EditText>(R.id.etIdNumber).addTextChangedListener(watcher)
        TextWatcherListener("idCard", view.findViewById<EditText>(R.id.etIdNumber))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // when compares v by equality against each view looked up again by id; the first match
        // runs, and clicks on any other view do nothing here.
        when (v){
            view!!.findViewById(R.id.ivCamera) as ImageView -> {
                ocrPresenter?.startScanID(this)
            }
            view!!.findViewById(R.id.flShotCard) as FrameLayout -> {
                captureShotCard()
            }
            view!!.findViewById(R.id.tvCommit) as TextView -> {
                verify()
            }
        }
    }//onClick

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ocrPresenter?.onActivityResult(requestCode,resultCode,data)
        takePhotoPresenter?.onActivityResult(requestCode,resultCode,data)
    }

    /**
     * The text before the first comma goes to the ID field and everything after it goes to the
     * name, e.g. "A123,Name" gives ID "A123" and name "Name".
     */
    override fun onScanSuccess(scanContent: String) {
        view!!.findViewById<EditText>(R.id.etIdNumber).setText(scanContent.substring(0,scanContent.indexOf(",")))
        view!!.findViewById<EditText>(R.id.etName).setText(scanContent.substring(scanContent.indexOf(",")+1, scanContent.length))

    }

    /**
     * Sets the ID field enabled so the number can be typed by hand after a failed scan.
     */
    override fun onScanFailure(message: String?) {
        view!!.findViewById<EditText>(R.id.etIdNumber).isEnabled = true
    }

    /**
     * Confirming the success dialog finishes the hosting activity, which leaves the form.
     */
    override fun onVerifySuccess(response: UserInfoResponse) {

        ConfirmDialog()
            .setTitle(R.string.text_commit_success)
            .setContent(R.string.text_tips5)
            .setConfirm(R.string.text_i_know)
            .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                override fun onConfirm() {
                    activity?.finish()
                }

            })
            .show(fragmentManager, null)
    }

    /**
     * The ID is sent with all spaces removed, while the name is sent as typed. verify is only
     * reached from the commit click, and that button is only enabled once a photo path is set,
     * which is what shotCardPath!! relies on.
     */
    private fun verify() {
        verifyPresenter?.let {
            it.verify(
                view!!.findViewById<EditText>(R.id.etName).text.toString(),
                view!!.findViewById<EditText>(R.id.etIdNumber).text.toString().replace(" ","").trim(),
                shotCardPath!!
            )
        }
    }

    /**
     * Path of the card photo last passed to loadCapturePhoto; null until a photo is chosen.
     */
    private var shotCardPath: String? = null

    private fun changeCommitState() {
        // Needs a non-empty photo path, a name of at least 2 characters and an ID of at least 3,
        // counted on the raw text with spaces. For example, ID "12 " passes, while "12" does not.
        view!!.findViewById<TextView>(R.id.tvCommit).isEnabled = !shotCardPath.isNullOrEmpty() &&
                view!!.findViewById<EditText>(R.id.etName).text.length > 1 &&
                view!!.findViewById<EditText>(R.id.etIdNumber).text.length > 2

    }

    private fun captureShotCard() {
        takePhotoPresenter?.showTakePhotoDialog()
    }

    override fun onPhotoSelected(path: String) {
        loadCapturePhoto(path)
    }

    /**
     * The path is stored first so that changeCommitState at the end sees it. The file is then
     * shown in ivShotCard with corners rounded by the size_5dp dimension.
     */
    fun loadCapturePhoto(path: String) {
        shotCardPath = path
        Glide.with(context).load(File(path))
            .bitmapTransform(RoundedCornersTransformation(context!!, context!!.resources.getDimensionPixelOffset(R.dimen.size_5dp), 0))
            .into(view!!.findViewById<ImageView>(R.id.ivShotCard))
        changeCommitState()
    }

    override fun onResume() {
        super.onResume()
        // capturePath is a shared hand-off: a set value is loaded once, then reset so later
        // resumes don't reload the same photo.
        if (!ProWealthApplication.capturePath.equals("")) {
            loadCapturePhoto(ProWealthApplication.capturePath)
            ProWealthApplication.capturePath = ""
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // TakePhotoPresenter writes its own state into the bundle the fragment saves.
        takePhotoPresenter?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only TakePhotoPresenter receives permission results; the other presenters get none.
        takePhotoPresenter?.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }
}
