package jp.co.valvilio.books.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.R
import jp.co.valvilio.books.ui.BooksWebActivity
import jp.co.valvilio.books.ui.BrowseActivity
import jp.co.valvilio.books.ui.PushSettingDialog
import jp.co.valvilio.sdtd.SignInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.PushStub
import stubs.StandInServer
import unnamed.BookDataHelper
import unnamed.PushStarter
import java.net.URL

@RunWith(AppRunner::class)
class BooksPushServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        /** Up before the app starts, so its SDKs reach the stand-ins from the first moment. */
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }

        /** The stand-in push platform's records. */
        @JvmStatic
        fun devices(): List<PushStub.Device> =
            URL("https://rae.example/pnp/android/devices").openStream().reader().use {
                Gson().fromJson(it, Array<PushStub.Device>::class.java).toList()
            }
    }

    @Test
    fun loggedInMemberTurningPushOnRegistersTheDeviceAndEachStartFollowsTheSetting() {
        // Login returns null on success.
        assertNull(SignInTest.login("reader1", "pass1234"))
        // Starting with the stored setting off means the switch click below turns push on.
        BookDataHelper.setShouldRegisterPush(app, false)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PushSettingDialog().setParentActivity(host).show(host.supportFragmentManager, "PushSetting")
        // The dialog fragment is shown only after the main looper idles, and its switch can be
        // looked up only then.
        shadowOf(Looper.getMainLooper()).idle()
        val pushPrefs = app.getSharedPreferences("${app.packageName}.push", 0)
        // the rp cookie reaches the push SDK 750 ms after its start
        SignInTest.await { pushPrefs.getString("rat.last_registered_rp_cookie", null) != null }
        ShadowDialog.getLatestDialog().findViewById<CompoundButton>(R.id.push_switch).performClick()
        // Read as a lambda so each poll sees the token stored at that moment.
        val fcmToken = { pushPrefs.getString("fcm.current_token", null) }
        SignInTest.await { devices().any { it.deviceId == fcmToken() } }
        // single() also fails if the same token has been registered twice.
        val device = devices().single { it.deviceId == fcmToken() }
        // The switch click stored the setting as on, and the registration carries an access token
        // and the rp cookie tag.
        assertTrue(BookDataHelper.shouldRegisterPush(app))
        assertTrue(device.accessToken.isNotEmpty())
        assertTrue(device.tags.containsKey("_rpCookie"))

        // each later start, as the push provider runs it, follows the notification setting:
        // blocked unregisters, allowed registers again with the stored access token
        SignInTest.await { pushPrefs.getString("fcm.last_registered_token", null) != null }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The shadow notification manager reports notifications as disabled to the next start.
        notifications.setNotificationsEnabled(false)
        PushStarter().start(app)
        // the SDK clears its own registration after the platform's answer
        SignInTest.await { devices().none { it.deviceId == fcmToken() } && pushPrefs.getString("fcm.last_registered_token", null) == null }
        notifications.setNotificationsEnabled(true)
        PushStarter().start(app)
        // Registering again must reuse the access token from the first registration, not obtain a
        // new one.
        SignInTest.await { devices().any { it.deviceId == fcmToken() && it.accessToken == device.accessToken } }
    }

    @Test
    fun itemPushIsShownRecordedAndItsTapOpensTheItemPage() {
        // setupService creates the service and runs its onCreate before the message is delivered.
        val service = Robolectric.setupService(BooksPushService::class.java)
        // The data map carries the title, the body text and the item code that the tap later
        // opens.
        service.onMessageReceived(RemoteMessage.Builder("books@fcm").setMessageId("m1")
            .setData(mapOf("title" to "New volume", "message" to "Out today", "itemCode" to "9784000000017")).build())

        // single() requires exactly one posted notification.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New volume", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Out today", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(ResourcesCompat.getColor(app.resources, 2131099894, null), posted.color)
        assertEquals(2131231057, posted.smallIcon.resId)
        // The history preference defaults to an empty string when absent, so the check fails
        // rather than throwing.
        assertTrue("Out today" in app.getSharedPreferences("settings_file", 0).getString("push_history_", "")!!)

        // Sending the content intent records the started activity on the application shadow.
        posted.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(BrowseActivity::class.java.name, tapped.component!!.className)
        // The browse screen, built from the tapped intent, forwards the item code as "isbnjan" to
        // the web item page and finishes itself.
        val browse = Robolectric.buildActivity(BrowseActivity::class.java, tapped).setup().get()
        val item = shadowOf(browse).nextStartedActivity
        assertEquals(BooksWebActivity::class.java.name, item.component!!.className)
        assertEquals("9784000000017", item.getStringExtra("isbnjan"))
        assertTrue(browse.isFinishing)
    }
}
