/*
 * Load-more footer that switches between prompt text, a progress bar and a success icon as the
 * swipe stages are reported. The constructor inflates the footer layout into this view. The child
 * fields are set only in onFinishInflate, which Android calls when this view is inflated from XML,
 * and every stage method depends on them. During a drag, onMove picks the prompt. onLoadMore shows
 * the spinner, onComplete replaces it with the success icon, and onPrepare and onReset hide the
 * icon again.
 */
package com.evdevik.android.refresh.simple;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevik.android.refresh.R;
import com.evdevik.android.refresh.SwipeLoadMoreTrigger;
import com.evdevik.android.refresh.SwipeTrigger;

public class SimpleLoadMoreFooterView extends ConstraintLayout implements SwipeLoadMoreTrigger, SwipeTrigger {

    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ProgressBar progressBar;

    public SimpleLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public SimpleLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching with true makes the layout's views children of this ConstraintLayout, not a
        // separate tree.
        LayoutInflater.from(context).inflate(R.layout.layout_simple_footer, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvLoadMore = findViewById(R.id.tvLoadMore);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(View.GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // 没有结束时才更新提示文字
        if (!isComplete) {
            final int height = getHeight();

            // Each move before completion hides both the icon and the spinner, so only the prompt
            // text shows while dragging.
            ivSuccess.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // y is negative when the footer is pulled up. With a 120px-tall footer, y = -150 gives
            // 150 >= 120 and shows the release prompt, while y = -80 keeps the swipe prompt.
            if (-y >= height) {
                tvLoadMore.setText(R.string.refresh_release_to_load_more);
            } else {
                tvLoadMore.setText(R.string.refresh_swipe_to_load_more);
            }
        }
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText(R.string.refresh_loading_more);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
        // The success icon stays visible until onPrepare, onReset or the next onMove hides it.
        ivSuccess.setVisibility(View.VISIBLE);
        tvLoadMore.setText(R.string.refresh_load_more_complete);
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(View.GONE);
    }
}
