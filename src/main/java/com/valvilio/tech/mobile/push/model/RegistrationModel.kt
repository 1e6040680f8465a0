/*
 * Serializable bundle of the tokens, client credentials, optional user identifier and options used
 * for notification registration.
 */
package com.valvilio.tech.mobile.push.model

import java.io.Serializable

/**
 * Data structure for notification registration.
 */
data class RegistrationModel(
    val accessToken: String,
    val pnpClientIdentifier: String,
    val pnpClientSecret: String,
    val userIdentifier: String?,
    val deviceToken: String,
    val options: Map<String, Any?>?
) : Serializable {
    companion object {
        /**
         * Fixed serialization version; Java serialization also fails unless every options value is
         * Serializable.
         */
        private const val serialVersionUID: Long = 21L
    }
}
