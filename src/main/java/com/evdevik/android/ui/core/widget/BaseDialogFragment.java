/*
 * Base for dialog fragments whose content is the layout from getLayoutId. In onStart, the dialog
 * window takes its gravity, size, dim amount and optional animation from overridable hooks and
 * gets a transparent background. The defaults centre a wrap-content window with 0.4 dim.
 * requireView returns the inflated view or throws IllegalStateException when there is none.
 */
package com.evdevik.android.ui.core.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseDialogFragment extends DialogFragment {

    public static final int CLICK_CANCEL = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself; the container
        // only supplies layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = getDialogGravity();
        layoutParams.width = getDialogWidth();
        layoutParams.height = getDialogHeight();
        layoutParams.dimAmount = getDimAmount();

        int windowAnimationId = getWindowAnimations();
        // A hook result of 0 keeps the window's existing animations.
        if (windowAnimationId != 0) {
            layoutParams.windowAnimations = windowAnimationId;
        }

        window.setAttributes(layoutParams);
        // The transparent background leaves the inflated layout's own background as the only one
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    protected int getDialogWidth() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    protected float getDimAmount() {
        // dimAmount runs from 0, no dimming, to 1, fully dark.
        return 0.4F;
    }

    protected int getWindowAnimations() {
        return 0;
    }

    protected abstract int getLayoutId();

    /**
     * The view made by onCreateView; throws while there is none.
     */
    @NonNull
    public View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }
}
