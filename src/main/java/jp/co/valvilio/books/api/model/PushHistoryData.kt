/*
 * Mutable holder of four optional strings: alert text, message text and two URLs.
 */
package jp.co.valvilio.books.api.model

data class PushHistoryData(
    var alertMessage: String? = null,
    var message: String? = null,
    var messageUrl: String? = null,
    var imageUrl: String? = null
)
