/*
 * Builds the experiments stack by hand and runs it against StandInServer: HTTP client, remote
 * source, file-backed FeatureStore, ExperimentManager and ExperimentsBridge. The manager's
 * tracking callback appends every (type, data) pair to events, which the tests inspect. load runs
 * loadExperiments and polls the main looper until the listener answers, with a ten-second limit.
 * Feature values are stored under the app's files and cache directories, so a module built later
 * in the same test can read what an earlier one stored.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import jp.co.valvilio.books.AppRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.StandInServer

@RunWith(AppRunner::class)
class ExperimentsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test-class instance for each test, so each test starts with this list
     * empty.
     */
    private val events = mutableListOf<Pair<String, Map<String, Any>>>()

    private class Module(val manager: ExperimentManager, val bridge: ExperimentsBridge)

    /**
     * A null orgId skips setOrgId, leaving the request without one.
     */
    private fun module(orgId: String? = "books"): Module {
        val remote = RemoteExperimentDataSource(HttpApiClient("Books", "1.0.0"))
        val store = FeatureStore("PRODUCTION", FetchTimestampStore(app), app.filesDir, app.cacheDir)
        val manager = ExperimentManager(store, remote, ExperimentResponseParser()) { type, data -> events += type to data }
        val bridge = ExperimentsBridge(manager, ConfigSettings(), remote)
        bridge.setEndPoint("http://experiments.example/experiments")
        orgId?.let { bridge.setOrgId(it) }
        return Module(manager, bridge)
    }

    /** Runs loadExperiments and idles the main looper until its listener answers. */
    private fun load(bridge: ExperimentsBridge, interval: Int, isFirstLaunch: Boolean): Pair<Boolean, Throwable?> {
        var result: Pair<Boolean, Throwable?>? = null
        bridge.loadExperiments(null, "top", interval, isFirstLaunch, object : CompletionListener {
            override fun onComplete(success: Boolean, error: Throwable?) { result = success to error }
        })
        // Ten-second limit; if the listener never answers, result stays null and the !! below
        // throws.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result!!
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandInServer.start()
        }
    }

    @Test
    fun fetchesExperimentsAndReadsTheFeatureValue() {
        val m = module()
        // An interval of 0 on a first launch must fetch and succeed with no error.
        assertEquals(true to null, load(m.bridge, 0, true))
        val value = m.bridge.getFeatureValue("banner_color")
        // single() fails unless exactly one tracked event was sent.
        val (type, data) = events.single()
        assertEquals("async", type)
        val cp = data["cp"] as JSONObject
        // the value is that of the pattern the server picked
        assertEquals(listOf("red", "blue")[cp.getInt("phxpattern") - 1], value)
        assertEquals("7", cp.getString("phxcampaign"))
        assertEquals("3.1.0", cp.getString("phxversion"))
        assertNull(m.bridge.getFeatureValue("no_such_feature"))
    }

    @Test
    fun fetchedFeaturesAreStoredAndReadBackOnTheNextLaunch() {
        assertEquals(true to null, load(module().bridge, 0, false))
        val next = module()
        // A new manager has nothing in memory before its first load.
        assertNull(next.manager.getFeatureValue("banner_color"))
        // Between the two loads exactly one event is tracked, and its pattern must match the value
        // read back here.
        assertEquals(true to null, load(next.bridge, 3600, true))
        val value = next.bridge.getFeatureValue("banner_color")
        assertEquals(listOf("red", "blue")[(events.single().second["cp"] as JSONObject).getInt("phxpattern") - 1], value)
    }

    @Test
    fun reportsKpiWithTheModuleVersion() {
        // "acc" passes as a plain data entry; only the version in the reported cp is checked.
        module().bridge.trackKpi("purchase", hashMapOf("acc" to 1664))
        val (type, data) = events.single()
        assertEquals("purchase", type)
        assertEquals("3.1.0", (data["cp"] as JSONObject).getString("phxversion"))
    }

    @Test
    fun serverErrorIsParsedIntoTheListenersError() {
        val (success, error) = load(module(orgId = null).bridge, 0, true)
        assertFalse(success)
        // The server's error for the missing orgId reaches the listener as "status : code :
        // description".
        assertEquals("400 : invalid_request : orgId is required", error!!.message)
    }
}
