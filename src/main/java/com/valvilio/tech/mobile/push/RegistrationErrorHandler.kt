/*
 * Failure callback for the registration check task, which logs the exception as an error.
 */
package com.valvilio.tech.mobile.push

internal class RegistrationErrorHandler(private val pushManager: PushManagerBase) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        PushManagerBase.getLogger(pushManager).error(exception, "Error while checking registration")
    }
}
