/*
 * A full-size SurfaceView child carries the preview, and its holder callbacks open and release the
 * camera through the shared CameraHelper instance. The mask is drawn in dispatchDraw after the
 * children, so it always lies over the preview. It is built from one even-odd path of two
 * rectangles, which leaves the centred window uncovered. The window's size comes only from
 * setMaskSize, and the path is rebuilt on every draw from the current view size.
 */
package com.pelnorex.wealth.prowealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.pelnorex.wealth.prowealth.util.camera.CameraHelper;

/**
 * Camera preview with a centred frame: outside the frame the preview is dimmed. The camera opens
 * with the surface and is released with it.
 */
public class MaskSurfaceView extends FrameLayout implements SurfaceHolder.Callback {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Both sizes are zero until setMaskSize is called, so until then the window has no area and
     * the whole view is dimmed.
     */
    private int maskWidth;
    private int maskHeight;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With even-odd filling, points inside both the full rectangle and the inner rectangle are
        // covered twice and stay unfilled, which cuts out the window.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setMaskSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // For example, a 1080x1920 view with an 800x500 mask gives left 140 and top 710.
        float left = (getWidth() - maskWidth) / 2f;
        float top = (getHeight() - maskHeight) / 2f;
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRect(left, top, left + maskWidth, top + maskHeight, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(path, paint);
        // The same paint is reused for the outline, so the style and colour must be reset before
        // each fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + maskWidth, top + maskHeight, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraHelper.getInstance().openCamera(holder);
    }

    /**
     * Size changes are ignored, so the preview started in openCamera keeps running unchanged.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing on destroy frees the camera for other users; a new surface opens it again.
        CameraHelper.getInstance().releaseCamera();
    }
}
