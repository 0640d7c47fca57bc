/*
 * Builds a tabbed pager of FindItemFragment pages with a title strip from the MagicIndicator
 * library, and both are driven by the typeNames array. Titles and pages share the same index, so
 * the title at position i selects page i, and page i receives journalismType i + 1. Only one type
 * name is listed, so there is a single tab, and its page gets journalismType 1.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View

import com.evdevik.android.ui.core.BasePresenter
import com.evdevik.android.ui.core.IBaseView
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.util.ProUtil

import kotlinx.android.synthetic.main.fragment_find.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class FindFragment : ProBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_find
    }

    /**
     * Returns null because this fragment has no presenter of its own.
     */
    override fun getPresenters(): Array<BasePresenter<IBaseView>>? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val typeNames = arrayOf(ProUtil.getJournalismType(context!!, 1))

        val commonNavigator = CommonNavigator(context).apply {
            isSkimOver = true
            // With adjust mode off, titles keep their own width instead of sharing the strip
            // evenly.
            isAdjustMode = false
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return typeNames.size
                }

                override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
                    return SimplePagerTitleView(context).apply {
                        normalColor = ContextCompat.getColor(context!!, R.color.white_30)
                        selectedColor = ContextCompat.getColor(context, R.color.white)
                        text = typeNames[position]
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_large_size))
                        // Tapping a title moves the pager to the page at the same index.
                        setOnClickListener { viewPage.currentItem = position }
                    }
                }

                override fun getIndicator(context: Context?): IPagerIndicator? {
                    // Returning null draws no underline or other indicator, so only the title
                    // colors mark the selection.
                    return null
                }
            }
        }

        val pageAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return typeNames.size
            }

            override fun getItem(position: Int): Fragment {
                // journalismType is 1-based: position 0 gets 1, which matches the 1 passed to
                // getJournalismType for its title.
                return FindItemFragment().apply { arguments = Bundle().apply { putInt("journalismType", position + 1) } }
            }
        }

        viewPage.adapter = pageAdapter

        indicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlighted title follows swipes.
        ViewPagerHelper.bind(indicator, viewPage)
    }
}
