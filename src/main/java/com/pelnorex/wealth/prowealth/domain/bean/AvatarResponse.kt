/*
 * Holds an avatar's file name and Base64 text, decoded to bytes on first access and then cached.
 */
package com.pelnorex.wealth.prowealth.domain.bean

import android.util.Base64

data class AvatarResponse(
        val fileName:String,
        val content:String
) {
        // Decoded lazily from the Base64 content and cached
        private var decodedData: ByteArray? = null
        fun getOriginData(): ByteArray {
                if (decodedData == null) {
                        decodedData = Base64.decode(content, Base64.DEFAULT)
                }

                return decodedData!!
        }

        /**
         * JvmName keeps this getter from clashing with getOriginData in JVM signatures.
         */
        @get:JvmName("originDataValue") val originData get() = getOriginData()
}
