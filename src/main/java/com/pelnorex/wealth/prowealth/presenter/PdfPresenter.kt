/*
 * Downloads the PDF at the presenter's url into a private pdf folder and hands the saved file path
 * to the attached view. loadPdf shows progress, empties the folder, then starts a FileDownloader
 * task. On completion the task's listener hides progress and passes the file path to the view. At
 * most one downloaded PDF is kept, because every call clears the folder before the new download
 * begins. The view must be attached and have a context before loadPdf runs.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.evdevik.android.utils.L
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.pelnorex.wealth.prowealth.util.ToastUtil
import com.pelnorex.wealth.prowealth.view.IPdfView
import java.io.File

class PdfPresenter(val url: String) : ProBasePresenter<IPdfView>() {

    fun loadPdf() {
        view?.showProgress()
        // The folder is under the app's internal files directory, so it is private to the app.
        val dir = File("${view.fragmentContext!!.filesDir.path}/pdf")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Remove previously downloaded pdf files before fetching a new one
        dir.listFiles().forEach {
            L.o(this, "delete pdf ${it.absolutePath}")
            it.delete()
        }

        // setup runs before getImpl so the downloader has a context, and it gets the application
        // context rather than the fragment's own.
        FileDownloader.setup(view.fragmentContext.applicationContext)
        // A millisecond timestamp names the file, so each call writes a fresh name. A failed
        // download is retried up to two more times before error is called.
        FileDownloader.getImpl().create(url)
                .setPath(dir.absolutePath + "/" + System.currentTimeMillis() + ".pdf")
                .setAutoRetryTimes(2)
                .setListener(object : FileDownloadListener() {

                    override fun warn(task: BaseDownloadTask?) {

                    }

                    // task.path is the full file path set above, and that is what the view is
                    // asked to display.
                    override fun completed(task: BaseDownloadTask?) {
                        view?.hideProgress()
                        task?.let {
                            L.o(this, "pdf path = ${it.path}")
                            view?.displayPdf(it.path)
                        }
                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        L.o(this, "pdf path")
                    }

                    // On failure the progress is hidden and the error is logged and shown; the
                    // view gets no path.
                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        view?.hideProgress()
                        L.o(this, "pdf error", e)
                        ToastUtil.show(e?.message)
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        L.o(this, "pdf path")
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        L.o(this, "pdf path")
                    }

                }).start()
    }
}
