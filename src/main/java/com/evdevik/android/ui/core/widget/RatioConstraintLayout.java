/*
 * Constraint layout that sets its own layout height to its width divided by ratioWH, which is read
 * from the ratioWH attribute or set in code. While the width is still unknown, a one-shot pre-draw
 * listener waits for the first layout, removes itself and resizes. Once the width is known,
 * setRatioWH resizes at once.
 */
package com.evdevik.android.ui.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.evdevik.android.ui.core.R;

public class RatioConstraintLayout extends ConstraintLayout {

    private float ratioWH = 0f;
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;

    public RatioConstraintLayout(Context context) {
        this(context, null);
    }

    public RatioConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioConstraintLayout);
        // The default is the field's 0, which setRatioWH ignores, so without the attribute no
        // resizing happens.
        float ratio = ta.getFloat(R.styleable.RatioConstraintLayout_ratioWH, ratioWH);
        ta.recycle();

        onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
                reSize();
                // Returning false cancels this frame's draw, so the view is not shown at its old
                // height before the relayout.
                return false;
            }
        };
        setRatioWH(ratio);
    }

    public void setRatioWH(float ratio) {
        if (ratioWH == ratio || ratio <= 0f) {
            return;
        }

        ratioWH = ratio;
        if (getWidth() <= 0) {
            // Removing first keeps at most one registration when the ratio changes again before
            // the first draw.
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        } else {
            reSize();
        }
    }

    private void reSize() {
        // Width 1080 with ratio 1.5 gives height 720. Layout params must already exist, because
        // this method writes to them.
        final int newHeight = (int) (getWidth() / ratioWH);
        getLayoutParams().height = newHeight;
        requestLayout();
    }
}
