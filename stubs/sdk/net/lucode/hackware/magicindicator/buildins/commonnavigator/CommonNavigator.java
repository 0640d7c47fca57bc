// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator, not served by the registry):
// a row of titles from its adapter (sharing the width in adjust mode, else scrolling sideways) with the
// adapter's indicator over them; the current page's title is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private CommonNavigatorAdapter adapter;
    /** Titles always switch straight from the old page to the new one, skipping those between. */
    private boolean skimOver;
    private boolean adjustMode;

    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isSkimOver() {
        return skimOver;
    }

    /**
     * The flag is only stored and nothing here reads it, whereas the library's navigator uses it
     * to skip the enter and leave effects of the titles between the old page and the new one.
     */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (adapter != null) {
            build();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        LinearLayout titleRow = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            titleRow.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1)
                    : new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        FrameLayout content = new FrameLayout(getContext());
        content.addView(titleRow, new LayoutParams(adjustMode ? MATCH : WRAP, MATCH));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            indicator.onTitlesProvided(titles);
            content.addView((View) indicator, new LayoutParams(MATCH, MATCH));
        }
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(MATCH, MATCH));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(WRAP, MATCH));
            addView(scrollView, new LayoutParams(MATCH, MATCH));
        }
        onPageSelected(Math.max(0, Math.min(selectedIndex, titles.size() - 1)));
    }

    /**
     * Only the indicator is told here; the library's navigator also scrolls the title row along
     * with the offset and tells the titles as they enter and leave.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
        onPageScrolled(position, 0, 0);
        if (scrollView != null && position < titles.size()) {
            View title = titles.get(position);
            scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0);
        }
    }

    /**
     * The body is empty here, while the library's navigator passes the state on to its indicator
     * and its own scroll tracking.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
