package jp.co.valvilio.books.ui

import android.content.Intent
import com.google.android.material.tabs.TabLayout
import jp.co.valvilio.books.App
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.StandInServer

@RunWith(AppRunner::class)
class TopScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandInServer.start()
    }

    /** The top screen as the launcher opens it, with its first loads done. */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): BrowseActivity {
        val activity = Robolectric.buildActivity(BrowseActivity::class.java, intent).setup().get()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        return activity
    }

    @Test
    fun appStartsFromItsLauncherIntentAndShowsTheTopTabs() {
        assertTrue(app is App)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(BrowseActivity::class.java.name, intent.component!!.className)
        val tabs = launch(intent).findViewById<TabLayout>(R.id.topTabLayout)
        assertEquals(listOf("Ranking", "Campaigns", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
