// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview, not served by the registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when the user confirms an options picker, with the chosen index of each column
 * (0 for a column the picker does not have).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
