// Stand-in for Android-PickerView's PickerOptions (com.bigkoo.pickerview, not served by the registry):
// the settings the builders collect and the picker views read.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;

    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    /** Text sizes in sp: title, the cancel/submit buttons, the wheel items. */
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;

    public boolean cancelable = true;
    public boolean isDialog;
    public boolean isCenterLabel = true;
    /** Per column: whether the wheel wraps around. */
    public boolean[] cyclic = new boolean[6];

    /** Time picker: which of year, month, day, hour, minute and second have a column. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    /** Column labels: six for the time picker, three for the options picker. */
    public String[] labels = new String[6];

    /** Options picker: the starting index of each column, and whether lower columns go back to their first item when an upper one turns. */
    public int[] selectOptions = new int[3];
    public boolean restoreItem;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
