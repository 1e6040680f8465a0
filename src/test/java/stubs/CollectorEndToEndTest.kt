package stubs

import android.os.Looper
import com.google.gson.JsonParser
import com.valvilio.tech.mobile.analytics.AnalyticsInitContentProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import jp.co.valvilio.books.AppRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RatTracker

@RunWith(AppRunner::class)
class CollectorEndToEndTest {
    @Test
    fun pageViewReachesTheStandInCollectorAtTheManifestEndpoint() {
        StandInServer.start()
        val collector = StandInServer.HANDLERS["rat.analytics.example"] as CollectorStub
        // the app's provider ran before the server was up: start the SDK again, as the app would
        Robolectric.setupContentProvider(AnalyticsInitContentProvider::class.java)
        RatTracker.createRatEvent("pv", mapOf("pgn" to "e2e")).track()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val pages = collector.batches().flatMap { JsonParser.parseString(it).asJsonArray }
                .map { it.asJsonObject }.filter { it["etype"].asString == "pv" }.map { it["pgn"].asString }
            if ("e2e" in pages) return
            RatTracker.requireInstance().flush()
            Thread.sleep(50)
        }
        throw AssertionError("the page view did not reach the collector")
    }
}
