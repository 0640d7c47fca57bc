package com.pelnorex.wealth.prowealth.third.wx

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object WxUtil {

    /**
     * The bitmap as PNG bytes, e.g. for a WeChat thumbnail. With needRecycle the bitmap is recycled
     * afterwards.
     */
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        return output.toByteArray()
    }
}
