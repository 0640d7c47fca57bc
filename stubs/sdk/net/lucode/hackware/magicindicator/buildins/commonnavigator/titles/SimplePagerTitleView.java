// Stand-in for MagicIndicator's SimplePagerTitleView (net.lucode.hackware.magicindicator, not served by the registry):
// a one-line title in the normal colour, or the selected colour while its page is current.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Unlike the library's title, which applies its colours only in onSelected and onDeselected,
     * setting either colour here repaints the text at once.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        updateColor();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateColor();
    }

    @Override
    public void onSelected() {
        setSelected(true);
        updateColor();
    }

    @Override
    public void onDeselected() {
        setSelected(false);
        updateColor();
    }

    private void updateColor() {
        setTextColor(isSelected() ? selectedColor : normalColor);
    }
}
