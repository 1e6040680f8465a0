package jp.co.valvilio.books.api.model.core

/**
 * Status object within API responses.
 */
data class Status(var code: String? = null,
                  @JvmField var message: String? = null)
