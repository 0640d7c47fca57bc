// Stand-in for android-pdf-viewer's FitPolicy (com.github.barteksc.pdfviewer; the served fork renders through
// native pdfium, which cannot load on the JVM host).
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    BOTH
}
