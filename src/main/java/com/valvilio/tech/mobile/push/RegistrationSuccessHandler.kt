/*
 * Success callback for the registration check task; it ignores the result and logs a debug message
 * only.
 */
package com.valvilio.tech.mobile.push

/**
 * Handlers for success responses for [PushManagerBase.checkDeviceRegistration].
 */
internal class RegistrationSuccessHandler(private val pushManager: PushManagerBase) : (Any) -> Unit {

    override fun invoke(result: Any) {
        PushManagerBase.getLogger(pushManager).debug("Successfully checked device registration")
    }
}
