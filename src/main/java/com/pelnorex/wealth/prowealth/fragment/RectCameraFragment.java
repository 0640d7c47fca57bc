/*
 * Camera capture screen that wires a capture button and a cancel label, sizes the viewfinder mask
 * on the surface view, and asks the CameraHelper singleton to take a picture with the flash off.
 * The result comes back through onCapture, which restarts the preview on failure, or on success
 * stores the returned path on ProWealthApplication and closes the activity.
 */
package com.pelnorex.wealth.prowealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevik.android.ui.core.BasePresenter;
import com.pelnorex.wealth.prowealth.ProWealthApplication;
import com.pelnorex.wealth.prowealth.R;
import com.pelnorex.wealth.prowealth.util.Common;
import com.pelnorex.wealth.prowealth.util.camera.CameraHelper;
import com.pelnorex.wealth.prowealth.util.camera.OnCaptureCallback;
import com.pelnorex.wealth.prowealth.view.MaskSurfaceView;
import com.pelnorex.wealth.prowealth.view.RoundCircleView;

/**
 * 摄像头头像拍照
 */
public class RectCameraFragment extends ProBaseFragment implements View.OnClickListener, OnCaptureCallback {

    //摄像头取景框
    private MaskSurfaceView mSurfaceView;
    private RoundCircleView photo;
    private TextView cancle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photo = view.findViewById(R.id.btn_capture);
        photo.setOnClickListener(this);
        cancle = view.findViewById(R.id.tv_cancle_photo);
        cancle.setOnClickListener(this);
        // 取景框宽度为屏幕宽度减50, 高度固定为500
        int maskWidth = Common.getWidth(getContext()) - 50;
        mSurfaceView = view.findViewById(R.id.surface_view);
        mSurfaceView.setMaskSize(maskWidth, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rect_camera;
    }

    @Override
    protected BasePresenter[] getPresenters() {
        // Returns an empty array because this screen uses no presenter.
        return new BasePresenter[0];
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_capture:
                // 拍照
                CameraHelper.getInstance()
                        .setFlashlight(CameraHelper.Flashlight.OFF)
                        .tackPicture(this);
                break;
            case R.id.tv_cancle_photo:
                // Cancel closes the host activity without storing a path.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCapture(boolean success, String data) {
        if (!success) {
            // On failure the preview is restarted so the user can try again without leaving the
            // screen.
            CameraHelper.getInstance().startPreview();
        } else {
            // The path is left in a static field on ProWealthApplication rather than returned as
            // an activity result.
            ProWealthApplication.capturePath = data;
            getActivity().finish();
        }
    }

}
