// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by the registry):
// one column per date field the builder asks for, limited to the range, reporting the chosen Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /** The chosen value of each field; fields without a column keep the opening date's value. */
    private final int[] values = new int[FIELDS.length];
    private final int[] mins = new int[FIELDS.length];
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (options.startDate != null && date.before(options.startDate)) {
            date = options.startDate;
        } else if (options.endDate != null && date.after(options.endDate)) {
            date = options.endDate;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
        }
    }

    @Override
    protected void addColumns(LinearLayout wheels) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                final int field = i;
                columns[i] = addColumn(wheels, options.labels[i]);
                columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    values[field] = mins[field] + newVal;
                    refresh(field + 1);
                });
            }
        }
        refresh(0);
    }

    /**
     * Clamps each field from the given one down into what the range and the fields above allow,
     * and refills its column.
     */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            int min = i == 0 ? 1900 : (i == 2 ? 1 : 0);
            int max = new int[]{2100, 11, daysInMonth(), 23, 59, 59}[i];
            if (options.startDate != null && sameAbove(options.startDate, i)) {
                min = Math.max(min, options.startDate.get(FIELDS[i]));
            }
            if (options.endDate != null && sameAbove(options.endDate, i)) {
                max = Math.min(max, options.endDate.get(FIELDS[i]));
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            mins[i] = min;
            if (columns[i] != null) {
                String[] items = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    items[v - min] = itemText(i == 1 ? v + 1 : v, options.labels[i]);
                }
                setItems(columns[i], items, values[i] - min, options.cyclic[i]);
            }
        }
    }

    /** Whether every field above the given one equals the bound's. */
    private boolean sameAbove(Calendar bound, int field) {
        for (int i = 0; i < field; i++) {
            if (values[i] != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private int daysInMonth() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[0], values[1], 1);
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(date.getTime(), v);
    }
}
