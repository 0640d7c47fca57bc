/*
 * Displays a PDF named by the url argument. onCreate creates the presenter for that url and runs a
 * permission check, and onViewCreated sets the title and asks the presenter to load. The presenter
 * then hands a local file path to displayPdf, which configures the viewer and renders the file.
 */
package com.pelnorex.wealth.prowealth.fragment

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.mirovel.prolinkwealth.R
import com.pelnorex.wealth.prowealth.ProWealthApplication
import com.pelnorex.wealth.prowealth.presenter.PdfPresenter
import com.pelnorex.wealth.prowealth.util.PermissionUtils
import com.pelnorex.wealth.prowealth.view.IPdfView
import kotlinx.android.synthetic.main.fragment_pdf.*
import java.io.File

class PdfFragment : ProBaseFragment(), IPdfView, OnPageErrorListener, OnLoadCompleteListener {

    private var tvTitle: TextView? = null
    private var url: String = ""

    private var pdfPresenter: PdfPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // url keeps its initial value when no url argument is given.
        url = arguments?.getString("url") ?: url
        pdfPresenter = PdfPresenter(url)
        PermissionUtils.checkPermission(activity as Activity)

    }

    override fun getLayoutId(): Int {
        // The layout comes from this package's R, while the imported R supplies the view ids used
        // below.
        return com.pelnorex.wealth.prowealth.R.layout.fragment_pdf
    }

    override fun getPresenters() = arrayOf(pdfPresenter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tvTitle)
        // The title is read from application-wide state, not from the fragment's arguments.
        tvTitle?.setText(ProWealthApplication.title)
        pdfPresenter?.loadPdf()
    }

    override fun displayPdf(filePath: String) {
        pdfView.setBackgroundColor(Color.LTGRAY)
        // Renders from a file Uri with vertical swiping, starting on the first page, using a
        // spacing of 8 between pages, and fitting pages by both width and height.
        pdfView.fromUri(Uri.fromFile(File(filePath)))
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .defaultPage(0)
            .spacing(8)
            .onLoad(this)
            .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
            .onLoad(this)
            .scrollHandle(DefaultScrollHandle(context, false))
            .enableAntialiasing(true)
            .onPageError(this)
            .pageFitPolicy(FitPolicy.BOTH)
            .load()
    }

    /**
     * The load and page-error callbacks do nothing, so a failed render gives the user no feedback.
     */
    override fun loadComplete(nbPages: Int) {

    }

    override fun onPageError(page: Int, t: Throwable?) {

    }
}
