package com.pelnorex.wealth.prowealth.util.camera;

public interface OnCaptureCallback {

    /**
     * @param data the path of the saved picture, or an empty string when nothing was taken
     */
    void onCapture(boolean success, String data);
}
