package com.pelnorex.wealth.prowealth.util.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.pelnorex.wealth.prowealth.ProWealthApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives the back camera for MaskSurfaceView: preview into its surface, take a JPEG picture into
 * the cache folder. Without a camera (none on the device, or in use) a capture fails through the
 * callback.
 */
public class CameraHelper {

    public enum Flashlight {
        ON, OFF, AUTO
    }

    private static final CameraHelper instance = new CameraHelper();

    private Camera camera;
    private SurfaceHolder holder;
    private Flashlight flashlight = Flashlight.OFF;

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        return instance;
    }

    /**
     * Opens the back camera, shown upright on a portrait screen, and starts its preview in holder.
     */
    public void openCamera(SurfaceHolder holder) {
        releaseCamera();
        this.holder = holder;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera != null) {
            camera.setDisplayOrientation(90);
            startPreview();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Applied to the next picture.
     */
    public CameraHelper setFlashlight(Flashlight flashlight) {
        this.flashlight = flashlight;
        return this;
    }

    public void startPreview() {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void tackPicture(final OnCaptureCallback callback) {
        if (camera == null) {
            callback.onCapture(false, "");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashlight == Flashlight.ON ? Camera.Parameters.FLASH_MODE_ON
                : flashlight == Flashlight.AUTO ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF);
        parameters.setRotation(90);
        camera.setParameters(parameters);
        camera.takePicture(null, null, (data, c) -> {
            File file = new File(ProWealthApplication.app.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                callback.onCapture(true, file.getAbsolutePath());
            } catch (IOException e) {
                callback.onCapture(false, "");
            }
        });
    }
}
