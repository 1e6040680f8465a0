/*
 * Drives the app's screens under Robolectric and checks what its analytics tracker delivers to the
 * CollectorStub that StandInServer registers, and what cookie RatTrackerHelper builds. The server
 * starts once per class, and the collector handler is read out of the server's static HANDLERS map
 * by reflection. payload polls through SignInTest.await, flushing RatTracker on each round and
 * searching every batch received so far, so events may arrive in any order or batch. The cookie
 * test sets the static advertisingIdInfo and puts it back to null before it ends.
 */
package jp.co.valvilio.books.utils

import android.content.Intent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvilio.tech.mobile.analytics.Analytics
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.R
import jp.co.valvilio.books.ui.BrowseActivity
import jp.co.valvilio.books.ui.SearchResultsActivity
import jp.co.valvilio.sdtd.SignInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.CollectorStub
import stubs.StandInServer
import unnamed.RatTracker
import java.net.URLDecoder

@RunWith(AppRunner::class)
class RatTrackerHelperTest {
    companion object {
        /** Up before the app starts, so its analytics provider finds the collector. */
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * Reads the private static map by reflection and takes the handler under the
     * "rat.analytics.example" key; getValue throws if no handler is registered under it.
     */
    private val collector = ReflectionHelpers.getStaticField<Map<String, Any>>(StandInServer::class.java, "HANDLERS")
        .getValue("rat.analytics.example") as CollectorStub

    /** Waits, flushing the app's tracker, until the collector got a payload of [etype] that [matches]. */
    private fun payload(etype: String, matches: (JsonObject) -> Boolean): JsonObject {
        // Kept outside the lambda so the match found in the last polling round can be returned.
        var found: JsonObject? = null
        SignInTest.await {
            // Flushed on every round, because events recorded after an earlier flush would
            // otherwise stay queued in the app.
            RatTracker.requireInstance().flush()
            // Each batch is a JSON array of events; all batches are flattened and searched from
            // the start, so an event sent in any earlier batch still counts.
            found = collector.batches().flatMap { JsonParser.parseString(it).asJsonArray }.map { it.asJsonObject }
                .firstOrNull { it["etype"].asString == etype && matches(it) }
            found != null
        }
        // Cannot be null here, because await fails with "timed out" unless the predicate returned
        // true.
        return found!!
    }

    @Test
    fun topScreenAndSearchDeliverPageViewAndSearchEvents() {
        val top = Robolectric.buildActivity(BrowseActivity::class.java).setup().get()
        // One click on the top screen's search field must produce both a "pv" event for the search
        // page and a "click" event whose page is "top".
        top.findViewById<android.view.View>(R.id.search_text).performClick()
        assertEquals("search", payload("pv") { it["pgn"]?.asString == "search" }["pgt"].asString)
        assertEquals("top", payload("click") { it["target_ele"]?.asString == "top | search" }["pgn"].asString)

        Robolectric.buildActivity(SearchResultsActivity::class.java,
            Intent().putExtra("text", "mystery")).setup()
        // The filter also requires "sq", so only a search-result page view that carries the query
        // is taken.
        val search = payload("pv") { it["pgn"]?.asString == "search:result" && it.has("sq") }
        assertEquals("mystery", search["sq"].asString)
        assertEquals("search", search["ssc"].asString)
        // totalresults arrives as a string; it must parse to a positive count, so the search
        // returned hits.
        assertTrue(search["cp"].asJsonObject["totalresults"].asString.toInt() > 0)
        assertEquals(477, search["acc"].asInt)
    }

    @Test
    fun ratCookieCarriesTheCollectorsRpCookieAsRatUid() {
        // The cookie embeds the user id, so this waits until Analytics has a non-empty one.
        SignInTest.await { Analytics.requireInstance().getUserId().isNotEmpty() }
        val cookie = RatTrackerHelper.getRatCookie()
        assertTrue(cookie.endsWith(";Expires=session;Domain=shop.example"))
        // Strips "ra_uid=" and the trailing attributes, URL-decodes the value and splits it into
        // key=value pairs; for example "rat_uid=u;device_id=d" becomes a map with two entries.
        val fields = URLDecoder.decode(cookie.removePrefix("ra_uid=").substringBefore(';'), "UTF-8")
            .split(';').associate { it.substringBefore('=') to it.substringAfter('=') }
        assertEquals(Analytics.requireInstance().getUserId(), fields["rat_uid"])
        assertEquals(RatTracker.getDeviceInfo().getDeviceId(), fields["device_id"])

        // the advertising id goes in while the manifest's setting allows it, and stays out once it does not
        ReflectionHelpers.setStaticField(RatTrackerHelper::class.java, "advertisingIdInfo", AdvertisingIdClient.Info("ad-1", false))
        // Decodes the whole cookie and looks for the a_uid pair.
        fun sendsAdId() = URLDecoder.decode(RatTrackerHelper.getRatCookie(), "UTF-8").contains("a_uid=ad-1")
        assertTrue(sendsAdId())
        val app = RuntimeEnvironment.getApplication()
        // Changes the app's manifest meta-data through the shadow package manager; the next
        // getRatCookie call must already see the change.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putBoolean("com.valvilio.tech.mobile.analytics.TrackAdvertisingId", false)
        assertFalse(sendsAdId())
        // advertisingIdInfo is static, so it is reset here to keep it from leaking into other
        // tests.
        ReflectionHelpers.setStaticField(RatTrackerHelper::class.java, "advertisingIdInfo", null)
    }
}
