package unnamed

import android.content.Context
import java.net.CookieManager

/** The cookie manager of the RAT endpoint [url]: its cookies are kept in an [RpCookieStore]. */
class RpCookieManager(url: String, context: Context) : CookieManager(RpCookieStore(context, url), null)
