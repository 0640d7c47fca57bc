// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview, not served by the registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called when the user confirms a time picker, with the chosen date (never null).
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
