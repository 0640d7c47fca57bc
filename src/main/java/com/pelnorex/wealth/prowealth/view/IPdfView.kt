/*
 * View callback that is given the file path of a PDF to display.
 */
package com.pelnorex.wealth.prowealth.view

interface IPdfView : IProBaseView {
    fun displayPdf(filePath: String)
}
