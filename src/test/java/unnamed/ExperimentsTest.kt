package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.ExperimentStub

@RunWith(RobolectricTestRunner::class)
class ExperimentsTest {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/experiments", ExperimentStub().campaign("top", "banner_color", 7, "red"))
        start()
    }
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<Pair<String, Map<String, Any>>>()

    private class Module(val manager: ExperimentManager, val bridge: ExperimentsBridge)

    private fun module(orgId: String? = "books"): Module {
        val remote = RemoteExperimentDataSource(HttpApiClient("Books", "1.0.0"))
        val store = FeatureStore("PRODUCTION", Clock2(app), app.filesDir, app.cacheDir)
        val manager = ExperimentManager(store, remote, ExperimentResponseParser()) { type, data -> events += type to data }
        val bridge = ExperimentsBridge(manager, ConfigSettings(), remote)
        bridge.setEndPoint("http://${server.address.hostString}:${server.address.port}/experiments")
        orgId?.let { bridge.setOrgId(it) }
        return Module(manager, bridge)
    }

    /** Runs loadExperiments and idles the main looper until its listener answers. */
    private fun load(bridge: ExperimentsBridge, interval: Int, isFirstLaunch: Boolean): Pair<Boolean, Throwable?> {
        var result: Pair<Boolean, Throwable?>? = null
        bridge.loadExperiments(null, "top", interval, isFirstLaunch, object : CompletionListener {
            override fun onComplete(success: Boolean, error: Throwable?) { result = success to error }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result!!
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun fetchesExperimentsAndReadsTheFeatureValue() {
        val m = module()
        assertEquals(true to null, load(m.bridge, 0, true))
        assertEquals("red", m.bridge.getFeatureValue("banner_color"))
        val (type, data) = events.single()
        assertEquals("async", type)
        val cp = data["cp"] as JSONObject
        assertEquals("7", cp.getString("phxcampaign"))
        assertEquals("3.1.0", cp.getString("phxversion"))
    }

    @Test
    fun fetchedFeaturesAreStoredAndReadBackOnTheNextLaunch() {
        assertEquals(true to null, load(module().bridge, 0, false))
        val next = module()
        assertNull(next.manager.getFeatureValue("banner_color"))
        assertEquals(true to null, load(next.bridge, 3600, true))
        assertEquals("red", next.bridge.getFeatureValue("banner_color"))
    }

    @Test
    fun reportsKpiWithTheModuleVersion() {
        module().bridge.trackKpi("purchase", hashMapOf("acc" to 1664))
        val (type, data) = events.single()
        assertEquals("purchase", type)
        assertEquals("3.1.0", (data["cp"] as JSONObject).getString("phxversion"))
    }

    @Test
    fun serverErrorIsParsedIntoTheListenersError() {
        val (success, error) = load(module(orgId = null).bridge, 0, true)
        assertFalse(success)
        assertEquals("400 : invalid_request : orgId is required", error!!.message)
    }
}
