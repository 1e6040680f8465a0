/*
 * Exception pairing an error code with an optional HTTP request and response; toString appends the
 * code to the usual class-and-message text.
 */
package com.valvilio.tech.mobile.push.api

import okhttp3.Request
import okhttp3.Response

/**
 * Exception carrying an error code.
 */
class PnpException(
    private val errorCode: String,
    override val message: String,
    @Transient
    private val response: Response? = null,
    @Transient
    private val request: Request? = null,
    cause: Throwable? = null
) : Exception() {

    init {
        // The superclass is built without a cause, so it is attached here.
        cause?.let { initCause(it) }
    }

    override fun toString(): String {
        return super.toString() + ", Code: $errorCode"
    }
}
