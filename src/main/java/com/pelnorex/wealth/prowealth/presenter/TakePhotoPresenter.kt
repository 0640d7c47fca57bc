/*
 * Lets the user pick a photo from a camera route or the gallery and passes one chosen file path to
 * the view. The TakePhoto instance is built lazily, wrapped by TakePhotoInvocationHandler so
 * permission checks go through invoke, and given compression and options once. The host must
 * forward onSaveInstanceState, onRequestPermissionsResult and onActivityResult here; picks made
 * through TakePhoto then return via takeSuccess.
 */
package com.pelnorex.wealth.prowealth.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils

import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.model.TakePhotoOptions
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.evdevik.android.router.Router
import com.evdevik.android.utils.L
import com.evdevik.android.utils.UIUtil
import com.pelnorex.wealth.prowealth.ProWealthApplication
import com.pelnorex.wealth.prowealth.fragment.dialog.TakePhotoDialog
import com.pelnorex.wealth.prowealth.listener.OnSelectedListener
import com.pelnorex.wealth.prowealth.view.ITakePhotoView

import java.io.File

class TakePhotoPresenter : ProBasePresenter<ITakePhotoView>(), TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Built by getTakePhoto on first use and reused; other methods reach it only through
     * getTakePhoto, so they never see it unconfigured.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Set by invoke only when the check returns WAIT, then handed to handlePermissionsResult.
     */
    private var invokeParam: InvokeParam? = null

    fun show() {

    }

    fun showTakePhotoDialog() {
        val dialog = TakePhotoDialog()
                .setOnSelectedListener(object : OnSelectedListener {
                    override fun onSelected(index: Int) {
                        // Index 0 starts the RectCamera route from the application context, which
                        // needs FLAG_ACTIVITY_NEW_TASK because it is not an Activity; this path
                        // bypasses TakePhoto and takeSuccess.
                        when (index) {
                            0 -> {
                                Router.start()
                                        .setContext(ProWealthApplication.app)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .setRoute("CommonActivity", "RectCamera")
                                        .navigation()
                            }
                            1 -> {
                                //相册
                                getTakePhoto()?.onPickFromGalleryWithCrop(getImageUri(), getCropOptions())
                            }
                        }
                    }
                })
        dialog.show(view!!.v4FragmentManager, null)
    }

    fun showTakeOriginPhotoDialog() {
        val dialog = TakePhotoDialog()
                .setOnSelectedListener(object : OnSelectedListener {
                    override fun onSelected(index: Int) {
                        when (index) {
                            // Unlike showTakePhotoDialog, index 0 here captures through TakePhoto,
                            // so both choices return via takeSuccess.
                            0 -> {
                                //拍照
                                getTakePhoto()?.onPickFromCaptureWithCrop(getImageUri(), getCropOptions())
                            }
                            1 -> {
                                //相册
                                getTakePhoto()?.onPickFromGalleryWithCrop(getImageUri(), getCropOptions())
                            }
                        }
                    }
                })
        dialog.show(view!!.v4FragmentManager, null)
    }

    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // The impl is tied to the view's fragment, so the first call needs an attached view.
            takePhoto = TakePhotoInvocationHandler.of(this).bind(
                    TakePhotoImpl(view!!.v4Fragment, this)) as TakePhoto
            configCompress(takePhoto!!)
        }
        return takePhoto
    }

    private fun configCompress(takePhoto: TakePhoto) {
        val screenSize = UIUtil.getScreenSize(view!!.fragmentContext)
        val screenWidth = screenSize[0]
        val screenHeight = screenSize[1]
        // Compression caps size at 1024 * 1024 and pixels at the longer screen edge, e.g. 1920 on
        // a 1080x1920 screen; enableReserveRaw keeps the original file.
        takePhoto.onEnableCompress(CompressConfig.Builder()
                .setMaxSize(1024 * 1024)
                .setMaxPixel(Math.max(screenWidth, screenHeight))
                .enableReserveRaw(true)
                .create(), false)
        val builder = TakePhotoOptions.Builder()
        builder.setWithOwnGallery(false)
        builder.setCorrectImage(true)
        takePhoto.setTakePhotoOptions(builder.create())
    }

    private fun getImageUri(): Uri {
        // A millisecond timestamp gives each pick a new file name; the parent directory is created
        // on demand.
        val file = File(Environment.getExternalStorageDirectory(), "/huili/" + System.currentTimeMillis() + ".jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return Uri.fromFile(file)
    }

    private fun getCropOptions(): CropOptions {
        val size = UIUtil.getScreenSize(view!!.fragmentContext)
        // X is the shorter screen edge and Y is that length divided by 1.5454545, truncated: 1080
        // gives 1080 by 698.
        val length = Math.min(size[0], size[1])

        val builder = CropOptions.Builder()
        builder.setAspectX(length).setAspectY((length.toFloat() / 1.5454545f).toInt()).setWithOwnCrop(false)
        return builder.create()
    }

    fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto()?.onSaveInstanceState(outState)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The raw grant result becomes a permission type; the stored invokeParam is then handled
        // with it, and the context must be an Activity for this cast.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(view!!.fragmentContext as Activity, type, invokeParam, this)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult?) {
        // absolutePath ends as the last image's original path, for the media scan, while only the
        // first entry of selectedPathList, compressed path preferred, reaches the view.
        var absolutePath: String? = ""
        if (result != null) {
            val selectedPathList = mutableListOf<String>()
            if (result.images != null && result.images.isNotEmpty()) {
                for (image in result.images) {
                    L.o(this, "images", image.originalPath, image.compressPath)
                    absolutePath = image.originalPath
                    if (!TextUtils.isEmpty(image.compressPath)) {
                        selectedPathList.add(image.compressPath)
                    } else if (!TextUtils.isEmpty(image.originalPath)) {
                        selectedPathList.add(image.originalPath)
                    }
                }
            } else {
                // With no images list, the single image is used, compressed path first, then
                // original; if both are empty nothing is reported.
                if (!TextUtils.isEmpty((result.image.compressPath))) {
                    L.o(this, "image", result.image.originalPath, result.image.compressPath)
                    absolutePath = result.image.originalPath
                    selectedPathList.add(result.image.compressPath)
                } else if (!TextUtils.isEmpty((result.image.originalPath))) {
                    L.o(this, "image", result.image.originalPath, result.image.compressPath)
                    absolutePath = result.image.originalPath
                    selectedPathList.add(result.image.originalPath)
                }
            }

            if (!absolutePath.isNullOrEmpty()) {
                view?.fragmentContext?.sendBroadcast(Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(File(absolutePath))
                ))
            }

            if (selectedPathList.size > 0) {
                view!!.onPhotoSelected(selectedPathList[0])
            }

        }
    }

    /**
     * Failures and cancels give the view no callback.
     */
    override fun takeFail(result: TResult?, msg: String?) {}

    override fun takeCancel() {}

    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        // WAIT means a permission request is pending, so the call is kept for
        // onRequestPermissionsResult.
        val type = PermissionManager.checkPermission(TContextWrap.of(view!!.v4Fragment), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

}
