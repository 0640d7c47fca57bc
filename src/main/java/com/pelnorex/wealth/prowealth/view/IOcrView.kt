/*
 * View callbacks for a scan's recognised text, or its failure message, which may be null.
 */
package com.pelnorex.wealth.prowealth.view

interface IOcrView : IProBaseView {
    fun onScanSuccess(content: String)
    fun onScanFailure(message: String?)
}
