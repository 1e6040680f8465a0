package jp.co.valvilio.books.api.model.core

/**
 * Meta object defintion
 *
 */
data class Meta(var total: Int = 0,
                var offset: Int = 0,
                var hits: Int = 0)
