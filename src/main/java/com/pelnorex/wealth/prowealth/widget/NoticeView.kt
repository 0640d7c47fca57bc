/*
 * Shows notices in a scrolling strip. The constructor inflates the layout and finds the
 * MarqueeLayout. setNoticeList then copies the given notices into noticeList, builds a new adapter
 * over that list, attaches the click listener and starts scrolling. Each call replaces the
 * adapter.
 */
package com.pelnorex.wealth.prowealth.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.oushangfeng.marqueelayout.MarqueeLayout
import com.oushangfeng.marqueelayout.MarqueeLayoutAdapter
import com.oushangfeng.marqueelayout.OnItemClickListener
import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.HomeNotice

class NoticeView : ConstraintLayout {

    /**
     * Null if the inflated layout has no marqueeView, and the safe calls below then skip setup.
     */
    private var marqueeLayout: MarqueeLayout? = null
    private val noticeList = mutableListOf<HomeNotice>()
    private var adapter: MarqueeLayoutAdapter<HomeNotice>? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_notice_view, this, true)
        marqueeLayout = this.findViewById(R.id.marqueeView)
    }

    fun setNoticeList(list: List<HomeNotice>?, listener: OnItemClickListener) {
        // A null list leaves the strip empty instead of keeping the old notices.
        noticeList.clear()

        list?.let {
            noticeList.addAll(it)
        }

        adapter = object : MarqueeLayoutAdapter<HomeNotice>(noticeList) {
            override fun initView(view: View?, position: Int, item: HomeNotice?) {
                // For title "News" and noticeName "Rate update" this gives "【News】  Rate update",
                // and missing fields become empty.
                val msg = "【${item?.title ?: ""}】  ${item?.noticeName ?: ""}"
                val viewGroup = view as ViewGroup
                // The item layout's first child must be a TextView, or the cast throws.
                val textView = viewGroup.getChildAt(0) as TextView

                textView.text = msg
                textView.isEnabled = item != null
            }

            override fun getItemLayoutId(): Int {
                return R.layout.home_item_marquee;
            }
        }
        adapter?.setItemClickListener(listener)

        marqueeLayout?.setAdapter(adapter)
        marqueeLayout?.start()
    }
}
