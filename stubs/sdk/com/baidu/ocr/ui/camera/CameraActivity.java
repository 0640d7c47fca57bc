// Stand-in for Baidu OCR's CameraActivity (com.baidu.ocr.ui, not served by the registry). The camera is a device
// this host lacks: the card photo it would take is a plain placeholder image, written to the "outputFilePath"
// extra, and the activity returns RESULT_OK (RESULT_CANCELED when the photo cannot be written).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        // A card's sides are 85.6 mm by 54 mm.
        Bitmap photo = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        int result = RESULT_CANCELED;
        if (outputFilePath != null) {
            try (OutputStream out = new FileOutputStream(outputFilePath)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = RESULT_OK;
            } catch (IOException e) {
                // no photo: the caller sees a cancel
            }
        }
        setResult(result);
        finish();
    }
}
