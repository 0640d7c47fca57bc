/*
 * HTTP exception that carries either a string resource id or a literal message; resId stays 0 when
 * it is built from a message.
 */
package com.pelnorex.wealth.prowealth.domain.http.exception

import com.evdevik.android.http.exception.BaseHttpException

class IllegalRequestException : BaseHttpException {
    var resId = 0

    constructor(resId: Int) : super() {
        this.resId = resId
    }

    constructor(message: String) : super(message)
}
