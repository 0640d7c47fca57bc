// Stand-in for android-pdf-viewer's ScrollHandle (com.github.barteksc.pdfviewer; the served fork renders through
// native pdfium, which cannot load on the JVM host). Nothing is rendered here, so there is nothing to scroll.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
