/*
 * Shows a row of product-type tabs above a swipeable ViewPager, with one ProductItemFragment per
 * tab. The tabTitles array sets the size of both the MagicIndicator navigator and the pager
 * adapter. Each page receives its product type as a fragment argument. The pager's scroll
 * callbacks are forwarded by hand to the indicator so the title strip follows swipes, and tabIndex
 * keeps the last selected page so it can be shown again when the view is rebuilt.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ProductFragment : ProBaseFragment() {

    /**
     * Set both by changeTab and by onPageSelected; onViewCreated ends by applying it, so a tab
     * chosen before the view is recreated is selected again.
     */
    private var tabIndex : Int = 0

    /**
     * Needs the fragment's view to exist, because it dereferences view with !!.
     */
    fun changeTab(index : Int){
        tabIndex = index
        // Passing false for smoothScroll jumps straight to the page without the sliding animation.
        view!!.findViewById<ViewPager>(R.id.viewPage)?.setCurrentItem(tabIndex,false)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_product
    }

    override fun getPresenters(): Array<BasePresenter<IBaseView>> {
        return arrayOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var tabTitles = arrayOf(
            getString(R.string.text_jihe_xintuo),
            getString(R.string.text_jihe_ziguan),
            getString(R.string.text_zhaiquan_jijin),
            getString(R.string.text_guquan_jijin)
        )
        var commonNavigator = CommonNavigator(context)
        commonNavigator.isSkimOver = true
        // Adjust mode spreads the titles across the full width of the indicator instead of letting
        // them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // With no indicator drawn, the selected tab shows only through the title colour
            // switching from white_30 to white.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                var view = SimplePagerTitleView(context)
                // A null context throws here, and the smart cast then lets the later lines use
                // context as non-null.
                view.normalColor = ContextCompat.getColor(
                    context ?: throw NullPointerException(),
                    R.color.white_30
                )
                view.selectedColor = ContextCompat.getColor(
                    context,
                    R.color.white
                )
                view.text = tabTitles[position]
                // getDimension already returns pixels, so the PX unit keeps the size from being
                // scaled a second time.
                view.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(
                        R.dimen.font_title_size
                    )
                )
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Selects the page with the default smooth scroll, and the page-change
                        // listener below then updates the indicator.
                        this@ProductFragment.view!!.findViewById<ViewPager>(R.id.viewPage)
                            .setCurrentItem(
                                position
                            )
                    }
                })
                return view
            }

            override fun getCount(): Int {
                // Both adapters take their count from tabTitles, so titles and pages stay one-to-one.
                return tabTitles.size
            }

        }

        // Built on childFragmentManager, so the pages belong to this fragment. getItem is called
        // only when the manager holds no fragment for that position.
        var pageAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                val fragment = ProductItemFragment()
                fragment.setArguments(Bundle().apply{
                    // Page types are numbered from 1, so tabs 0..3 load types 1..4. The title
                    // order in tabTitles must follow that numbering.
                    putInt("productType",position + 1)
                })
                return fragment
            }

            override fun getCount(): Int {
                return tabTitles.size
            }
        }

        this@ProductFragment.view!!.findViewById<ViewPager>(R.id.viewPage).adapter = pageAdapter
        this@ProductFragment.view!!.findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
        // This listener is the only link from the pager to the indicator; without it, the title
        // strip would not move or change colour when the user swipes.
        this@ProductFragment.view!!.findViewById<ViewPager>(R.id.viewPage)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    this@ProductFragment.view!!.findViewById<MagicIndicator>(R.id.indicator)
                        .onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    this@ProductFragment.view!!.findViewById<MagicIndicator>(R.id.indicator)
                        .onPageScrolled(
                            position,
                            positionOffset,
                            positionOffsetPixels
                        )
                }

                override fun onPageSelected(position: Int) {
                    this@ProductFragment.view!!.findViewById<MagicIndicator>(R.id.indicator)
                        .onPageSelected(position)
                    // Records the swiped-to page so that a later changeTab(tabIndex) in
                    // onViewCreated returns to it.
                    tabIndex = position
                }
            })
        changeTab(tabIndex)
    }
}
