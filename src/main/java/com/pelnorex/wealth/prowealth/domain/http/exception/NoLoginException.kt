/*
 * BaseHttpException subtype with no members, built only through the parent's no-argument
 * constructor.
 */
package com.pelnorex.wealth.prowealth.domain.http.exception

import com.evdevik.android.http.exception.BaseHttpException

class NoLoginException : BaseHttpException()
