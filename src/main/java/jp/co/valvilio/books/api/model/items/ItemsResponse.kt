package jp.co.valvilio.books.api.model.items

/**
 * 新着本APIのレスポンス
 *
 */
data class ItemsResponse(
    /** 新着本レスポンスのヘッダ */
    var header: ItemsHeader? = null,
    /** 新着本のレスポンス */
    var items: List<NewBookItem>? = null,
)
