// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not served by the registry):
// a title of a CommonNavigator, told when its page becomes or stops being the current one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
