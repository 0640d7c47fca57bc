// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto, not served by the registry). The camera and the
// gallery are devices this host lacks: the picture they would give is a plain placeholder image, written at the
// requested path in the requested aspect, then compressed as configured and delivered to the result listener
// (takeFail when it cannot be written).
package com.jph.takephoto.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int PICTURE_WIDTH = 600;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        deliver(outPutUri, options, Color.LTGRAY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver(outPutUri, options, Color.GRAY);
    }

    private void deliver(Uri outPutUri, CropOptions options, int color) {
        TImage image = TImage.of(outPutUri.getPath());
        try {
            int height = options.getAspectX() > 0 && options.getAspectY() > 0
                    ? PICTURE_WIDTH * options.getAspectY() / options.getAspectX() : PICTURE_WIDTH;
            Bitmap picture = Bitmap.createBitmap(PICTURE_WIDTH, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(color);
            try (OutputStream out = new FileOutputStream(image.getOriginalPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (compressConfig != null) {
                image.setCompressPath(compress(image.getOriginalPath()));
            }
        } catch (IOException e) {
            listener.takeFail(TResult.of(image), e.getMessage());
            return;
        }
        listener.takeSuccess(TResult.of(image));
    }

    /**
     * Scales the picture down to maxPixel on its longer side and lowers the JPEG quality until it fits in
     * maxSize bytes; the copy goes to the cache's takephoto_cache folder.
     */
    private String compress(String path) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            throw new IOException("cannot decode " + path);
        }
        int longer = Math.max(picture.getWidth(), picture.getHeight());
        int maxPixel = compressConfig.getMaxPixel();
        if (maxPixel > 0 && longer > maxPixel) {
            picture = Bitmap.createScaledBitmap(picture, picture.getWidth() * maxPixel / longer,
                    picture.getHeight() * maxPixel / longer, true);
        }
        ByteArrayOutputStream bytes;
        int quality = 90;
        do {
            bytes = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.getMaxSize() && quality > 0);
        File dir = new File(fragment.getContext().getCacheDir(), "takephoto_cache");
        dir.mkdirs();
        File compressed = new File(dir, new File(path).getName());
        try (OutputStream out = new FileOutputStream(compressed)) {
            bytes.writeTo(out);
        }
        if (!compressConfig.isEnableReserveRaw()) {
            new File(path).delete();
        }
        return compressed.getPath();
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /** Own-gallery and orientation options concern the gallery and camera, which this host lacks. */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    /** Pictures are delivered at once, so there is no pending pick to save. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /** No camera or gallery activity is started, so no result here is this object's. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
