// Stand-in for android-pdf-viewer's DefaultScrollHandle (com.github.barteksc.pdfviewer; the served fork renders
// through native pdfium, which cannot load on the JVM host). Nothing is rendered here, so there is nothing to scroll.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {

    public DefaultScrollHandle(Context context, boolean inverted) {
    }
}
