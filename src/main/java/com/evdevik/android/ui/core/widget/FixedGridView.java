/*
 * Grid view that measures to the full height of all its rows and then widens the last item of each
 * row to fill the leftover width. The width it fills is the grid's measured width, or the screen
 * width cached on the first measure when isFillScreenWidth is set, minus padding and the row's
 * earlier items.
 */
package com.evdevik.android.ui.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.evdevik.android.utils.UIUtil;

public class FixedGridView extends GridView {
    private int screenWidth;
    private boolean isFillScreenWidth;

    public boolean getIsFillScreenWidth() {
        return isFillScreenWidth;
    }

    public void setIsFillScreenWidth(boolean fillScreenWidth) {
        this.isFillScreenWidth = fillScreenWidth;
    }

    public FixedGridView(Context context) {
        super(context);
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound lets the grid take the height of all its rows instead of the
        // parent's limit.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.isFillScreenWidth && this.screenWidth == 0) {
            int[] screenSize = UIUtil.getScreenSize(getContext());
            this.screenWidth = screenSize[0];
        }

        final int numColumns = getNumColumns();
        final int horizontalSpacing = getHorizontalSpacing();
        for (int i = 0, j = getChildCount(); i < j; i++) {
            if ((i + 1) % numColumns == 0) {
                int handleWidth = 0;
                View destView = getChildAt(i);

                // Example: width 1000, padding 20 and 20, and three columns with two earlier items
                // of 300 each and spacing 10 give 960 - 620 = 340.
                int newViewWidth = (this.isFillScreenWidth ? this.screenWidth : getMeasuredWidth()) -
                        (getPaddingStart() + getPaddingEnd());
                for (int _i = 1; _i < numColumns; _i++) {
                    View hView = getChildAt(i - _i);
                    handleWidth += hView.getMeasuredWidth() + horizontalSpacing;
                }
                newViewWidth -= handleWidth;

                // Only the layout parameters change here; the child takes the new width when it is
                // next measured.
                destView.getLayoutParams().width = newViewWidth;
            }
        }
    }
}
