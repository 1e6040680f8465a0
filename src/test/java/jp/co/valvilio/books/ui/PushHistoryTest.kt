/*
 * Checks that the push history screen lists the signed-in user's notifications, sends taps to the
 * right page and closes when nobody is signed in. The screen is Compose, so the test reads it
 * through its semantics tree instead of through views. nodes finds the Compose root in the window
 * and all flattens the tree. texts collects every text shown, and tap fires the click action of a
 * clickable node whose subtree shows a given title. Loads and click records happen asynchronously,
 * so every check of them polls through SignInTest.await.
 */
package jp.co.valvilio.books.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.valvilio.books.AppRunner
import jp.co.valvilio.books.api.enums.WhiteListMethod
import jp.co.valvilio.sdtd.SignInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.NotifierStub
import stubs.StandInServer

/** The push history screen as the menu opens it, on the stand-in notifier's notifications. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class PushHistoryTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    /** Every semantics node of the screen's compose content. */
    private fun nodes(activity: PushHistoryActivity): List<SemanticsNode> {
        // Searches the view tree depth-first for the first view that is a RootForTest, which is
        // how the Compose content is reached without a Compose test rule. The !! below fails the
        // test when the window holds no Compose view.
        fun root(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Pre-order: a node comes before all of its descendants. The unmerged tree keeps each Text
     * node separate, so texts can see every string.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /**
     * Because all lists parents before children, last picks the innermost clickable node that
     * still contains the title, such as a row rather than the list around it. If no node matches,
     * last throws and the test fails.
     */
    private fun tap(screen: PushHistoryActivity, title: String) = nodes(screen).last { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && texts(all(n)).contains(title)
    }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The Text property holds a list of annotated strings. orEmpty turns nodes without text into
     * no entries rather than a failure.
     */
    private fun texts(nodes: List<SemanticsNode>) =
        nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun listsTheNotificationsThroughTheirTemplatesAndATapRecordsTheClickAndOpensThePage() {
        // The test expects login to return null here. Each later check depends on this signed-in
        // user's notifications.
        assertNull(SignInTest.login("reader1", "pass1234"))
        // the whitelist as the top screen activates it: item pages stay in the app
        val config = FirebaseRemoteConfig.getInstance()
        // The whitelist is activated before the activity is built, and the finally block clears
        // and reactivates the config even if setup throws, so later tests start without it. The
        // "Price down" tap further down still expects the in-app page after the clear, so the
        // check relies on the screen taking the whitelist during setup.
        FirebaseRemoteConfig.setFetchedValues(mapOf(BooksWebActivity.WEB_VIEW_WHITELIST_KEY to
            """{"whitelist":[{"method":${WhiteListMethod.PREFIX.ordinal},"pattern":"https://books.example/rb/"}]}"""))
        config.fetchAndActivate()
        val screen = try {
            Robolectric.buildActivity(PushHistoryActivity::class.java).setup().get()
        } finally {
            FirebaseRemoteConfig.setFetchedValues(emptyMap<String, String>())
            config.fetchAndActivate()
        }
        // "New volume" is awaited as the sign that the list has loaded. The full assertion follows
        // once it appears.
        SignInTest.await { texts(nodes(screen)).contains("New volume") }
        val shown = texts(nodes(screen))
        assertTrue(shown.containsAll(listOf("Price down", "2 weeks ago", "Points campaign", "6 days ago", "New volume", "Garden Notes 4")))

        // This notification's URL lies outside the whitelisted prefix, so it goes out as a plain
        // ACTION_VIEW intent. The click record for notification 103 reaches the notifier
        // asynchronously, hence the await.
        tap(screen, "New volume")
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/news/103", opened.dataString)
        SignInTest.await { NotifierStub.INSTANCE.clicked("reader1", 103) }

        // This item URL starts with the whitelisted prefix, so the screen opens BooksWebActivity
        // and passes the URL in "otherUrl".
        tap(screen, "Price down")
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(BooksWebActivity::class.java.name, page.component!!.className)
        assertEquals("https://books.example/rb/item?item_id_cd=101", page.getStringExtra("otherUrl"))
    }

    @Test
    fun aUserWithoutNotificationsSeesTheEmptyTextAndLoggedOutTheScreenCloses() {
        // With nobody signed in, the screen finishes during setup. After the login, a user who has
        // no notifications gets the empty text instead.
        assertTrue(Robolectric.buildActivity(PushHistoryActivity::class.java).setup().get().isFinishing)
        assertNull(SignInTest.login("reader2", "secret99"))
        val screen = Robolectric.buildActivity(PushHistoryActivity::class.java).setup().get()
        SignInTest.await { texts(nodes(screen)).contains("No notifications") }
    }
}
