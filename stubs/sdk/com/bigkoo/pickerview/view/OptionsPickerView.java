// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by the registry):
// one to three linked columns (items shown by toString()), reporting the chosen indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    /** options2Items.get(i) lists the second column for item i of the first; options3Items likewise. */
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private final int[] selected = new int[3];
    private final NumberPicker[] columns = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        System.arraycopy(options.selectOptions, 0, selected, 0, selected.length);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected void addColumns(LinearLayout wheels) {
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            final int level = i;
            columns[i] = addColumn(wheels, options.labels[i]);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[level] = newVal;
                for (int lower = level + 1; options.restoreItem && lower < selected.length; lower++) {
                    selected[lower] = 0;
                }
                refresh(level + 1);
                if (options.optionsSelectChangeListener != null) {
                    options.optionsSelectChangeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                }
            });
        }
        refresh(0);
    }

    /** Refills the columns from the given one down with the items under the current choice. */
    private void refresh(int from) {
        for (int i = from; i < selected.length; i++) {
            List<T> items = items(i);
            int size = items == null ? 0 : items.size();
            selected[i] = Math.max(0, Math.min(size - 1, selected[i]));
            if (columns[i] != null) {
                String[] texts = new String[size];
                for (int k = 0; k < size; k++) {
                    // Items are always shown through String.valueOf here, whereas the library
                    // shows getPickerViewText() for items that implement its IPickerViewData
                    // interface.
                    texts[k] = itemText(items.get(k), options.labels[i]);
                }
                setItems(columns[i], texts, selected[i], options.cyclic[i]);
            }
        }
    }

    private List<T> items(int level) {
        if (level == 0) {
            return options1Items;
        }
        if (level == 1) {
            return at(options2Items, selected[0]);
        }
        return at(at(options3Items, selected[0]), selected[1]);
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    @Override
    protected void onSubmit(View v) {
        options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
    }
}
