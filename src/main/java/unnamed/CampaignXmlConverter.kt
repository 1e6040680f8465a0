/*
 * Converts an XML response body into a list of campaign banners with a SAX parser. convert reads
 * the body as a string, turns off external entities on the reader, and hands the bytes to
 * CampaignXmlHandler. The handler starts the list at a "campaign" element, starts a banner at each
 * "event", fills it from the text of "image", "link" and "text", and keeps it only if both URLs
 * match the web URL pattern. Parser, I/O and configuration errors all come back as VolleyError.
 */
package unnamed

import android.util.Patterns
import com.android.volley.VolleyError
import java.io.ByteArrayInputStream
import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import jp.co.valvilio.books.api.model.BookCampaignBanner
import jp.co.valvilio.books.ui.CampaignListFragment
import okhttp3.ResponseBody
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler
import retrofit2.Converter

internal class CampaignXmlConverter : Converter<ResponseBody, List<BookCampaignBanner>> {
    override fun convert(value: ResponseBody): List<BookCampaignBanner>? {
        // The whole body is read into memory as one string before parsing starts.
        val xmlStr = value.string()

        val ntf = SAXParserFactory.newInstance()

        try {
            val sp = ntf.newSAXParser()
            val xr = sp.xmlReader

            ntf.setFeature("http://xml.org/sax/features/external-general-entities", false)
            // Set on the reader itself before parse, so external general and parameter entities
            // are not resolved for this parse.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false)
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false)

            val bais = ByteArrayInputStream(xmlStr.toByteArray())
            val contentHandler = CampaignXmlHandler()

            // The handler must be attached before parse, because it collects the results while
            // parsing runs.
            xr.contentHandler = contentHandler
            xr.parse(InputSource(bais))

            // This is null when no "campaign" element was opened, since banners is only created
            // there.
            return contentHandler.banners
        } catch (e: SAXException) {
            // Each of the three failure types is wrapped the same way, so callers only need to
            // handle VolleyError.
            throw VolleyError(e)
        } catch (e: IOException) {
            throw VolleyError(e)
        } catch (e: ParserConfigurationException) {
            throw VolleyError(e)
        }
    }

    private class CampaignXmlHandler : DefaultHandler() {
        /**
         * A second "campaign" element replaces the list with an empty one, and banners collected
         * before it are lost.
         */
        var banners: MutableList<BookCampaignBanner>? = null
        private var currentBanner: BookCampaignBanner? = null
        /**
         * Collects every character chunk since the last end tag, because SAX may split one
         * element's text over several characters calls.
         */
        private var currentText = ""

        override fun characters(ch: CharArray, start: Int, length: Int) {
            currentText += String(ch, start, length)
        }

        override fun startElement(
            uri: String,
            localName: String,
            qName: String,
            attributes: Attributes
        ) {
            when {
                qName.equals("campaign", true) -> {
                    banners = mutableListOf()
                }
                qName.equals("event", true) -> {
                    currentBanner = BookCampaignBanner()
                }
            }
        }

        override fun endElement(uri: String, localName: String, qName: String) {
            when {
                qName.equals("event", true) -> {
                    currentBanner?.let {
                        // An event missing either URL, or with a URL the pattern rejects, is
                        // dropped without notice.
                        if (it.bannerImageUrl != null
                            && it.bannerImageUrl!!.isValidUrl()
                            && it.campaignLinkUrl != null
                            && it.campaignLinkUrl!!.isValidUrl()
                        ) {
                            banners?.add(it)
                            currentText = ""
                            // The early return skips the shared reset at the end of the method, so
                            // the reset is also done here.
                            return
                        }
                    }
                }

                qName.equals("image", true) -> {
                    currentBanner?.let {
                        it.bannerImageUrl = currentText.trim { ch -> ch <= ' ' }
                    }
                    // The log line reads currentBanner safely, so image may come before an event
                    // is opened.
                    Logger.d(CampaignListFragment.tag, "image: ${currentBanner?.bannerImageUrl}")
                }

                qName.equals("link", true) -> {
                    currentBanner?.let {
                        it.campaignLinkUrl = currentText.trim { ch -> ch <= ' ' }
                    }
                    Logger.d(CampaignListFragment.tag, "link: ${currentBanner?.campaignLinkUrl}")
                }

                qName.equals("text", true) -> {
                    currentBanner?.let {
                        it.description = currentText.trim { ch -> ch <= ' ' }
                    }
                    Logger.d(CampaignListFragment.tag, "description: ${currentBanner?.description}")
                }
            }

            // Clears the text after every end tag so one element's text does not leak into the
            // next.
            currentText = ""
        }

        private fun String.isValidUrl(): Boolean {
            // matches() needs the whole string to fit the pattern, not only part of it.
            return Patterns.WEB_URL.matcher(this).matches()
        }

        companion object
    }
}
