/*
 * Feeds XML notice feeds to BookNoticeConverter through an OkHttp text/xml ResponseBody. It checks
 * that only the last notice counts, with enable mapped to a boolean and the summary trimmed, and
 * that a feed without notices gives null.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BookNoticeConverterTest {
    private fun convert(xml: String) =
        BookNoticeConverter().convert(ResponseBody.create(MediaType.get("text/xml"), xml))

    @Test
    fun readsTheLastNoticeOfTheFeed() {
        val notice = convert(
            "<notices><notice><enable>0</enable><summary>old</summary></notice>" +
                "<notice><enable>1</enable><summary> Sale today </summary><link>https://store.example/sale</link></notice></notices>"
        )!!
        assertEquals(true, notice.enable)
        assertEquals("Sale today", notice.summary)
        assertEquals("https://store.example/sale", notice.link)
    }

    @Test
    fun feedWithoutNoticeGivesNull() {
        assertNull(convert("<notices></notices>"))
    }
}
