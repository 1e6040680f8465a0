/*
 * Tests the push SDK under Robolectric against local stubs: a sign-in stub that issues access
 * tokens, a push stub that records devices, and a loopback HttpServer serving PushStub. Tests
 * start the SDK through its init content provider or PushManager.install, then wait for the FCM
 * token to appear in the push preference file. From there they register and unregister devices,
 * feed RemoteMessages to messaging services, and inspect posted notifications, preference files,
 * receivers and channels.
 */
package com.valvilio.tech.mobile.push

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import jp.co.valvilio.books.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import jp.co.valvilio.books.AppRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import jp.co.valvilio.sdtd.SignInTest
import stubs.PushStub
import stubs.SignInStub
import stubs.StandInServer
import unnamed.ApiResponse
import unnamed.LogoutHelper
import unnamed.PnpNotificationChannel

@RunWith(AppRunner::class)
class PushTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(NotificationManager::class.java)
    private val stub = PushStub()
    /**
     * Bound to loopback on port 0 so the OS picks a free port. JUnit builds a new instance per
     * test, so each test gets its own server, stopped in stop().
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/", stub)
        start()
    }
    /**
     * The SDK keeps its FCM token state here. Tests read fcm.current_token to know start-up
     * finished and fcm.last_registered_token to follow registration.
     */
    private val prefs = context.getSharedPreferences("${context.packageName}.push", Context.MODE_PRIVATE)

    /** The service as the app extends it, recording what it is handed. */
    class RecordingService : PnpChannelMessagingService() {
        val channels = mutableListOf<String?>()
        // Collects the parsed value instead of posting a notification, so a test can count how
        // many messages were actually handed on and with which channel.
        override fun onNotificationReady(message: RemoteMessage, parsed: String?, pendingIntent: PendingIntent) {
            channels += parsed
        }
    }

    /**
     * Keeps the SDK's own onNotificationReady, so messages it receives are really posted to the
     * NotificationManager.
     */
    class DefaultService : PnpChannelMessagingService()

    @Before
    fun setUp() {
        StandInServer.start()
        SignInStub.INSTANCE.reset()
        // the app's start made the SDK's own Firebase app; each test installs the SDK again
        FirebaseApp.getApps(context).filter { it.name == RaePushManager.getSdkName() }.forEach { it.delete() }
        // The app's launcher, which notification taps restart
        val launcher = ComponentName(context, "jp.co.valvilio.books.ui.BrowseActivity")
        /**
         * Gives the launcher a MAIN/LAUNCHER filter, so the package manager can resolve a launch
         * intent for the app.
         */
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Checks the condition every 10 ms, idling the main looper each round so posted callbacks can
     * run. After 5 seconds, check throws IllegalStateException("timed out").
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Starts the SDK as the app does (manifest meta-data), with no rp cookie source. */
    private fun startedPush(): PushManager {
        // attachInfo runs the provider's onCreate as the platform would at app start. This returns
        // only once the FCM token is stored, since registration needs it.
        PushInitContentProvider(PushDeviceTarget(null, null)).attachInfo(context, null)
        waitFor { !prefs.getString("fcm.current_token", null).isNullOrEmpty() }
        return PushManager.requireInstance()
    }

    /** The stand-in push platform's record of a device, or null. */
    private fun recorded(deviceId: String): PushStub.Device? =
        URL("https://rae.example/pnp/android/devices").openStream().reader().use {
            Gson().fromJson(it, Array<PushStub.Device>::class.java)
        }.find { it.deviceId == deviceId }

    /** An access token of a logged-in member, as the app fetches it from the sign-in stand-in. */
    private fun accessToken(): String {
        // The test expects login to return null for this member. The token then arrives
        // asynchronously through the "rae_token" fetch callback, hence the wait.
        assertNull(SignInTest.login("reader1", "pass1234"))
        var token: String? = null
        LogoutHelper.fetch<Any>("rae_token", object : LogoutHelper.Callback<ApiResponse<Any>> {
            override fun onSuccess(result: ApiResponse<Any>) { token = result.token }
        })
        waitFor { token != null }
        return token!!
    }

    private fun message(id: String, vararg data: Pair<String, String>) =
        RemoteMessage.Builder("books@fcm").setMessageId(id).setData(mapOf(*data)).build()

    @Test
    fun registerRecordsDeviceWithTokenAndTagsThenUnregisterRemovesIt() {
        val push = startedPush()
        val fcmToken = prefs.getString("fcm.current_token", null)!!
        val token = accessToken()
        var registered: String? = null
        // On success the returned value is stored; a failure is rethrown so the test fails. The
        // device is then looked up by the FCM token as its deviceId, with the tags map recorded
        // alongside.
        push.registerWithParams(token, mapOf("genre" to "manga"), { registered = it }, { throw it })
        waitFor { registered != null }
        val device = recorded(fcmToken)!!
        assertEquals(token, device.accessToken)
        assertEquals("manga", device.tags["genre"])
        // Registration stores fcm.last_registered_token, and unregistering both removes the device
        // record and clears that preference.
        assertNotNull(prefs.getString("fcm.last_registered_token", null))
        var unregistered = false
        push.unregisterDevice(token, { unregistered = true }, { throw it })
        waitFor { unregistered }
        assertNull(recorded(fcmToken))
        assertNull(prefs.getString("fcm.last_registered_token", null))
    }

    @Test
    fun invalidAccessTokenIsRefreshedAndRegistrationRetried() {
        val url = "http://127.0.0.1:${server.address.port}"
        // Both service URLs point at the local server, so PushStub answers these calls.
        // Registering with the access token "expired" must make the SDK fetch a new token through
        // tokenCallback and retry, which leaves the fresh token on the recorded device.
        PushManager.install(context, "books-pnp", "books-pnp-secret", url, "1000000000", url, PushDeviceTarget(null, null))
        waitFor { !prefs.getString("fcm.current_token", null).isNullOrEmpty() }
        val push = PushManager.requireInstance()
        val fresh = accessToken()
        push.tokenCallback = object : PushManager.TokenCallback {
            override fun fetchToken(callback: (String?) -> Unit) = callback(fresh)
        }
        var registered: String? = null
        push.registerDevice("expired", { registered = it }, { throw it })
        waitFor { registered != null }
        assertEquals(fresh, stub.device(registered).accessToken)
    }

    @Test
    fun messageIsHandedOnOnceAndUninstallTrackingIsDropped() {
        val service = Robolectric.setupService(RecordingService::class.java)
        // The duplicate m1 must be handed on only once, and m2, flagged uninstallTrackingPush in
        // _pnp_reserved, must not be handed on at all. That leaves exactly one recorded channel.
        service.onMessageReceived(message("m1", "title" to "New", "message" to "Out now"))
        service.onMessageReceived(message("m1", "title" to "New", "message" to "Out now"))
        service.onMessageReceived(message("m2", "_pnp_reserved" to "{\"uninstallTrackingPush\":1}"))
        assertEquals(listOf("FallbackChannelId"), service.channels)
    }

    @Test
    fun richMessageShowsButtonsAndPressReachesReceiver() {
        // The template has a banner layout and an extended layout with two visible buttons, one
        // with a callback action and one with no_action.
        val template = """{"banner":{"id":"template_banner_01","text01":{"content":"Sale"}},
            "extended":{"id":"template_extended_01","text01":{"content":"Sale"},"text02":{"content":"All books"},
            "button01":{"isVisible":true,"label":"Open","action":{"type":"callback"}},
            "button02":{"isVisible":true,"label":"Later","action":{"type":"no_action"}}}}"""
        // buildService keeps the controller, unlike setupService, so the test can later destroy
        // the service and check that its receiver is unregistered.
        val service = Robolectric.buildService(DefaultService::class.java).create()
        service.get().onMessageReceived(message("r1", "_rich_template" to template))
        val posted = shadowOf(notifications).allNotifications.single()
        // The posted notification's expanded RemoteViews are inflated into a FrameLayout so the
        // labels can be read and button_01 clicked as a user would.
        val views = posted.bigContentView.apply(context, FrameLayout(context))
        assertEquals("Open", views.findViewById<TextView>(R.id.button_text_01).text.toString())
        assertEquals("Later", views.findViewById<TextView>(R.id.button_text_02).text.toString())
        assertEquals(View.VISIBLE, views.findViewById<View>(R.id.button_02).visibility)
        views.findViewById<View>(R.id.button_01).performClick()
        // Idling delivers what the click triggered. The button press must leave exactly one key in
        // the button_status preferences, and that key starts with BUTTON_01_ACTION.
        shadowOf(Looper.getMainLooper()).idle()
        val status = context.getSharedPreferences("${context.packageName}.push.button_status", Context.MODE_PRIVATE)
        assertTrue(status.all.keys.single().startsWith(RichPushNotification.BUTTON_01_ACTION))
        // the dark mode receiver lives as long as the service that registered it
        val darkModeReceivers = { shadowOf(context as Application).registeredReceivers.count { it.broadcastReceiver is DarkModeReceiver } }
        // Exactly one DarkModeReceiver while the service lives, and none after destroy().
        assertEquals(1, darkModeReceivers())
        service.destroy()
        assertEquals(0, darkModeReceivers())
    }

    @Test
    fun channelOfMessageIsUsedOnlyWhenItExists() {
        // Constructing PnpNotificationChannel creates the fallback channel. A message's _channelId
        // is returned only after a channel with that id has been created; before that, the
        // fallback is used.
        val channels = PnpNotificationChannel(context)
        assertNotNull(notifications.getNotificationChannel("FallbackChannelId"))
        assertEquals("FallbackChannelId", channels.getChannelId(mapOf("_channelId" to "news")))
        notifications.createNotificationChannel(android.app.NotificationChannel("news", "News", 3))
        assertEquals("news", channels.getChannelId(mapOf("_channelId" to "news")))
    }
}
