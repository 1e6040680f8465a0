/*
 * Plugs into Retrofit as a converter factory that decodes XML response bodies for two result
 * types: a BookNotice, and a List whose element type is BookCampaignBanner. For any other type it
 * returns null, so Retrofit asks the next registered factory.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import jp.co.valvilio.books.api.model.BookCampaignBanner
import jp.co.valvilio.books.api.model.BookNotice
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads the store's XML answers: the notice (BookNotice) and the campaign banners (List<BookCampaignBanner>). */
class XmlConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        when {
            type == BookNotice::class.java -> BookNoticeConverter()
            // Accepts the element type either directly or as a wildcard's upper bound, so both
            // List<BookCampaignBanner> and List<? extends BookCampaignBanner> get the campaign
            // converter.
            type is ParameterizedType && type.rawType == List::class.java &&
                type.actualTypeArguments[0].let { it == BookCampaignBanner::class.java || (it is java.lang.reflect.WildcardType && it.upperBounds[0] == BookCampaignBanner::class.java) } ->
                CampaignXmlConverter()
            else -> null
        }

    companion object {
        fun create(): XmlConverterFactory = XmlConverterFactory()
    }
}
