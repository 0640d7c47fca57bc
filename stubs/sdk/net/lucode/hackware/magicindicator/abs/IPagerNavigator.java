// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, not served by the registry):
// what a MagicIndicator shows; it follows the pager through these callbacks.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
