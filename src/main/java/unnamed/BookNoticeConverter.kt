/*
 * Turns an HTTP response body holding notice XML into a BookNotice, or null when the XML has no
 * notice element. convert reads the whole body as text, sets the SAX factory and reader not to
 * load external entities, and streams the bytes through NoticeHandler. The handler creates the
 * BookNotice when a notice element opens, collects its text, and fills enable, summary or link as
 * each matching element closes. SAX, I/O and parser-setup failures come out as VolleyError.
 */
package unnamed

import com.android.volley.VolleyError
import java.io.ByteArrayInputStream
import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import jp.co.valvilio.books.api.model.BookNotice
import okhttp3.ResponseBody
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import retrofit2.Converter

class BookNoticeConverter : Converter<ResponseBody, BookNotice?> {
    override fun convert(value: ResponseBody): BookNotice? {
        // The whole body is read into memory here, and then re-encoded as UTF-8 bytes for the
        // parser.
        val responseXML = value.string()
        val factory: SAXParserFactory = SAXParserFactory.newInstance()

        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            val saxParser = factory.newSAXParser()
            val xmlReader = saxParser.xmlReader

            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false)

            val inputSource = InputSource(ByteArrayInputStream(responseXML.toByteArray(charset = Charsets.UTF_8)))
            val noticeHandler = NoticeHandler()
            xmlReader.contentHandler = noticeHandler

            xmlReader.parse(inputSource)
            // This stays null if no notice element appeared.
            return noticeHandler.notice
        } catch (e: SAXException) {
            throw VolleyError(e)
        } catch (e: IOException) {
            throw VolleyError(e)
        } catch (e: ParserConfigurationException) {
            throw VolleyError(e)
        }

    }

    private class NoticeHandler : DefaultHandler() {
        var notice: BookNotice? = null
            private set

        private var tempVal: String = ""

        /**
         * SAX may deliver one element's text in several chunks, so each chunk is appended. Text
         * that comes before the first notice element is dropped.
         */
        override fun characters(ch: CharArray, start: Int, length: Int) {
            if (notice != null) {
                tempVal = tempVal + String(ch, start, length)
            }
        }

        override fun endElement(uri: String, localName: String, qName: String) {
            if (qName.equals("enable", ignoreCase = true)) {
                // The trimmed text is parsed as an Int, so "1" gives true and "0" gives false.
                // Non-numeric text throws NumberFormatException, which passes through convert
                // without being wrapped.
                notice?.enable = tempVal.trim { it <= ' ' }.toInt() > 0
            } else if (qName.equals("summary", ignoreCase = true)) {
                notice?.summary = tempVal.trim { it <= ' ' }
            } else if (qName.equals("link", ignoreCase = true)) {
                notice?.link = tempVal.trim { it <= ' ' }
            }

            // The buffer is cleared after every end tag. Without this, text would carry over from
            // one element to the next.
            tempVal = ""
        }

        override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
            if (qName.equals("notice", ignoreCase = true)) {
                // A second notice element replaces the first one.
                notice = BookNotice()
            }
        }

        companion object
    }


}
