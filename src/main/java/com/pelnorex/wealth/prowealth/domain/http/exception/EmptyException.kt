/*
 * Subclass of BaseHttpException that adds no state or behaviour of its own.
 */
package com.pelnorex.wealth.prowealth.domain.http.exception

import com.evdevik.android.http.exception.BaseHttpException

class EmptyException: BaseHttpException() {
}
