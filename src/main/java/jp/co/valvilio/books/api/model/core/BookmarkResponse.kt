package jp.co.valvilio.books.api.model.core

/**
 * Bookmark Response
 *
 */
data class BookmarkResponse<T, M> (@JvmField var status: Status? = null,
                                   var meta: M? = null,
                                   @JvmField var data: T? = null) {

    /**
     * @return true if there has next page.
     */
    fun hasNextPage(): Boolean {
        // Any meta type other than Meta gives false.
        val meta = meta as? Meta
        // offset 0, hits 20, total 50 gives 20 < 50, so true.
        return meta != null && meta.offset + meta.hits < meta.total
    }
}
