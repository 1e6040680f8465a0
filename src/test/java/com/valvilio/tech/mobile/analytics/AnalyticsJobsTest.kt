/*
 * Exercises the analytics SDK under Robolectric against a local HttpServer whose handler, a
 * CollectorStub, records every batch posted to it. Each test starts from cleared singletons. Most
 * tests then start the SDK through its init content provider with the endpoint aimed at that
 * server, feed it events, broadcasts or locations, and poll the recorded batches for a payload of
 * the expected etype. One test drives RatEventDeliverer directly over an SQLite queue to check
 * batch size and what stays queued when a post is refused.
 */
package com.valvilio.tech.mobile.analytics

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.webkit.CookieManager as WebCookies
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.google.android.gms.location.LocationResult
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.valvilio.tech.mobile.analytics.geo.LocationService
import com.valvilio.tech.mobile.analytics.geo.receiver.LocationBroadcastReceiver
import com.valvilio.tech.mobile.analytics.geo.workers.StartLocationWorker
import com.valvilio.tech.mobile.analytics.geo.workers.StopLocationWorker
import java.net.HttpCookie
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import jp.co.valvilio.books.AppRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.CollectorStub
import unnamed.AnalyticsHttpClient
import unnamed.LocalCache
import unnamed.PowerLevel
import unnamed.RatTracker
import unnamed.SQLiteDbHelper

@RunWith(AppRunner::class)
class AnalyticsJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val collector = CollectorStub()
    private lateinit var server: HttpServer
    private lateinit var url: String

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port, and url is built from the port actually bound, so
        // repeated runs don't collide.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { createContext("/", collector); start() }
        url = "http://127.0.0.1:${server.address.port}/"
        // Clearing these singletons makes start() build a fresh SDK bound to this test's server
        // URL instead of reusing one created by an earlier test.
        Analytics.setInstance(null)
        RatTracker.setInstance(null)
        LocalCache.instance = null
        // LocalBroadcastManager keeps the first test's application and looper in a static field
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() = server.stop(0)

    /** Starts the SDK as the app's provider does, with the endpoint on the stand-in collector. */
    private fun start() {
        // The endpoint goes into the app's manifest meta-data before the provider runs, so the SDK
        // the provider creates posts to the local server.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString("com.valvilio.tech.mobile.analytics.RATEndpoint", url)
        Robolectric.setupContentProvider(AnalyticsInitContentProvider::class.java)
    }

    /** Waits, flushing the tracker, until the collector got a payload of [etype] that [matches]. */
    private fun awaitPayload(etype: String, matches: (JsonObject) -> Boolean = { true }): JsonObject {
        // Up to 200 rounds of 50 ms, a little over 10 seconds. Each round runs pending main-looper
        // work, parses every recorded batch as a JSON array of event objects, and returns the
        // first with the wanted etype that passes matches. Otherwise it flushes the tracker and
        // sleeps, and it throws only after every round fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            collector.batches().flatMap { JsonParser.parseString(it).asJsonArray }.map { it.asJsonObject }
                .firstOrNull { it["etype"].asString == etype && matches(it) }?.let { return it }
            // getInstance() is nullable, and a null tracker just skips the flush for this round.
            RatTracker.getInstance()?.flush()
            Thread.sleep(50)
        }
        throw AssertionError("no $etype payload reached the collector")
    }

    private fun fetchCookie(): HttpCookie? {
        // Turns the callback-style fetchCookies into a blocking call. get() throws
        // TimeoutException after 10 seconds if neither callback fires, and an error callback
        // surfaces as ExecutionException.
        val cookie = CompletableFuture<HttpCookie?>()
        Analytics.requireInstance().fetchCookies({ cookie.complete(it) }, { cookie.completeExceptionally(it) })
        return cookie.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun trackedEventReachesTheCollectorAsARatPayload() {
        start()
        RatTracker.createRatEvent("pv", mapOf("pgn" to "top", "pgt" to "top")).track()
        val payload = awaitPayload("pv")
        assertEquals("top", payload["pgn"].asString)
        assertEquals(477, payload["acc"].asInt)
        assertEquals(1, payload["aid"].asInt)
        assertTrue(payload.has("cks") && payload.has("ts1") && payload.has("app_ver"))
    }

    @Test
    fun disabledEventsAreDroppedAndOthersTracked() {
        start()
        // With "rat.click" in the filter, click events must be dropped while pv still goes
        // through. The finally block empties the filter again so it cannot leak into later tests.
        AnalyticsManagerImpl.setEventFilter(listOf("rat.click"))
        try {
            RatTracker.createRatEvent("click", mapOf("target_ele" to "top | help")).track()
            RatTracker.createRatEvent("pv", mapOf("pgn" to "top")).track()
            // The pv event is tracked after the click, so once pv has arrived the click would have
            // had its chance to be sent; only then is its absence checked.
            awaitPayload("pv")
            assertTrue(collector.batches().none { it.contains("\"etype\":\"click\"") })
        } finally {
            AnalyticsManagerImpl.setEventFilter(emptyList())
        }
    }

    @Test
    fun deliveryPostsBatchesOf16AndKeepsABatchTheCollectorRefuses() {
        // A direct executor runs each delivery on the calling thread, so every assertion below
        // sees a finished delivery.
        val queue = SQLiteDbHelper.create(app, "test_queue")
        val deliverer = RatEventDeliverer(
            queue, MoreExecutors.newDirectExecutorService(), AnalyticsHttpClient.create(url, false, -1), null, app
        )
        repeat(20) { deliverer.addEvent("{\"n\":$it}") }
        deliverer.deliverPendingEvents()
        // 20 queued events give one posted batch of 16, leaving 20 - 16 = 4 in the queue.
        assertEquals(16, JsonParser.parseString(collector.batches().single()).asJsonArray.size())
        assertEquals(4, queue.size())

        // While the server answers 500, the refused batch stays queued and the count remains 4.
        collector.setStatus(500)
        deliverer.deliverPendingEvents()
        assertEquals(4, queue.size())
        deliverer.addEvent("{\"n\":20}")   // added while the refused batch left the count unknown

        // Once the collector accepts again, a single delivery drains all 5 remaining events (4
        // plus the one just added). The batch at index 1 starts at n = 16, so queue order survived
        // the refusal.
        collector.setStatus(204)
        deliverer.deliverPendingEvents()
        assertEquals(0, queue.size())
        assertEquals(16, JsonParser.parseString(collector.batches()[1]).asJsonArray[0].asJsonObject["n"].asInt)
    }

    @Test
    fun rpCookieComesFromTheCollectorAndIsCachedAfterwards() {
        start()
        // the RAT tracker fetches the rp cookie at start: wait for the collector's cookie to land
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the start-up cookie fetch to fill RpCookieFetcher.userId. If
        // the deadline passes first, the assertions below fail instead.
        while (RpCookieFetcher.userId.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val fetches = collector.cookieRequests()
        val cookie = fetchCookie()!!
        // The collector's cookie-request count is unchanged across fetchCookie, so the second
        // fetch was answered from the cache without another request.
        assertEquals(fetches, collector.cookieRequests())
        assertTrue(fetches > 0 && cookie.value.isNotEmpty())
        assertEquals(cookie.value, Analytics.requireInstance().getUserId())
        // web tracking is on in the manifest: the ra_uid cookie is set once the ids are known
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (WebCookies.getInstance().getCookie(".portal.example")?.contains("ra_uid=") == true) return
            Thread.sleep(50)
        }
        throw AssertionError("no ra_uid cookie")
    }

    @Test
    fun signInBroadcastsBecomeTrackedEvents() {
        start()
        // Two routes are covered: a login broadcast through LocalBroadcastManager, and a
        // package-scoped system broadcast carrying an event name and a HashMap of custom data.
        LocalBroadcastManager.getInstance(app)
            .sendBroadcast(Intent("com.valvilio.esd.sdk.events.user.login").putExtra("loginMethod", "password"))
        app.sendBroadcast(Intent("jp.co.valvilio.sdtd.analytics.ExternalEvent").setPackage(app.packageName)
            .putExtra("event-name", "_rem_user_init").putExtra("event-data", hashMapOf("flags" to "1")))
        // The loginMethod extra must come back under cp.login_method of the _rem_login payload,
        // and the login must also set the LocalCache logged-in state.
        assertEquals("password", awaitPayload("_rem_login")["cp"].asJsonObject["login_method"].asString)
        assertTrue(LocalCache.getOrCreate(app).isLoggedIn())
        // the app's own start sends one too, with other flags
        awaitPayload("_rem_user_init") { it["cp"].asJsonObject["flags"].asString == "1" }
    }

    @Test
    fun locationWorkersRunAndEachLocationIsTrackedAsLoc() {
        start()
        // Fine-location permission is granted before the workers run. StartLocationWorker receives
        // the LOW power level's numeric value under key_accuracy.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val executor = Executors.newSingleThreadExecutor()
        val startWorker = TestWorkerBuilder.from(app, StartLocationWorker::class.java, executor)
            .setInputData(workDataOf("key_accuracy" to PowerLevel.LOW.level)).build()
        assertEquals(ListenableWorker.Result.success(), startWorker.doWork())
        assertEquals(ListenableWorker.Result.success(), TestWorkerBuilder.from(app, StopLocationWorker::class.java, executor).build().doWork())

        val location = Location("fused").apply { latitude = 35.5; longitude = 139.7; time = 1000L }
        // The receiver is called directly with an intent holding a LocationResult. Latitude 35.5
        // must come back unchanged as loc.lat of a loc payload, hence the zero tolerance.
        LocationBroadcastReceiver().onReceive(app, Intent(LocationService.ACTION_PROCESS_UPDATES)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location))))
        assertEquals(35.5, awaitPayload("loc")["loc"].asJsonObject["lat"].asDouble, 0.0)
    }
}
