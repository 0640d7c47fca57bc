// Stand-in for Android-PickerView's OnOptionsSelectChangeListener (com.bigkoo.pickerview, not served by the registry).
package com.bigkoo.pickerview.listener;

/**
 * Called each time the user turns a column of an options picker, before confirming.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
