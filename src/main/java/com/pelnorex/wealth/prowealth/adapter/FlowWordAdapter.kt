/*
 * Supplies a tag view for each search word in a FlowLayout, inflating layout_search_word for each
 * string and writing the word into its tvName text.
 */
package com.pelnorex.wealth.prowealth.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelnorex.wealth.prowealth.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class FlowWordAdapter(val context: Context, dataList: List<String>) : TagAdapter<String>(dataList) {
    /**
     * Created once from the context and reused for every tag view.
     */
    private var layoutInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        val view = layoutInflater!!.inflate(R.layout.layout_search_word, parent, false)
        (view.findViewById(R.id.tvName) as TextView).text = t
        return view
    }
}
