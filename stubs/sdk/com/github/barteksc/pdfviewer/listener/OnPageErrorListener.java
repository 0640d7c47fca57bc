// Stand-in for android-pdf-viewer's OnPageErrorListener (com.github.barteksc.pdfviewer; the served fork renders
// through native pdfium, which cannot load on the JVM host).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
