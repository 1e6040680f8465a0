package unnamed

import android.content.Intent
import android.net.Uri
import com.valvilio.tech.mobile.analytics.TrackerFactory
import java.util.ServiceLoader

object TrackerLoader {
    /** The tracker factories listed in META-INF/services. */
    @JvmStatic
    fun load(classLoader: ClassLoader): List<TrackerFactory> =
        ServiceLoader.load(TrackerFactory::class.java, classLoader).toList()

    /** The package of the app that sent [intent] ("android-app://<package>" referrer), else "". */
    @JvmStatic
    fun getReferrerPackage(intent: Intent): String {
        @Suppress("DEPRECATION")
        val referrer = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)
            ?: intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)?.let { Uri.parse(it) }
        return if (referrer?.scheme == "android-app") referrer.host.orEmpty() else ""
    }
}
