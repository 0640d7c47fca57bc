// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served by the registry):
// the mark a CommonNavigator draws over its titles, moved as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, in page order, whose bounds the indicator follows. */
    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
