/*
 * Renders three notification templates inside the app theme on a live activity, then collects the
 * TextViews the composition produced and checks the price line's text and colour. Each test builds
 * the same notification, changing only its type, renders one template through render(), and reads
 * the result with single(), so a template that produces more or fewer than one TextView fails the
 * test.
 */
package jp.co.valvilio.books.compose

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification
import jp.co.valvilio.books.compose.components.notification.NotificationTemplate2
import jp.co.valvilio.books.compose.components.notification.NotificationTemplate5
import jp.co.valvilio.books.compose.components.notification.NotificationTemplate7
import jp.co.valvilio.books.compose.theme.ThemeKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import jp.co.valvilio.books.AppRunner
import org.robolectric.Shadows.shadowOf

/** Each template renders inside AppTheme; its merged price fields reach the platform TextView. */
@RunWith(AppRunner::class)
class NotificationTemplatesTest {
    /**
     * 0xFFD6336C is a Long literal in Kotlin, and toInt() keeps its low 32 bits, giving the signed
     * ARGB int that span and text colours are compared against.
     */
    private val redPink = 0xFFD6336C.toInt()

    /**
     * Field two is "1,000円" and field three is "20%". The assertions expect these two values
     * joined.
     */
    private fun notification(type: Int) = NotifierNotification(1L, type, null, "Title", null, "2024-01-01", "1 hour ago",
        "field one", "1,000円", "20%", "f4", "f5", "f6", "f7", true)

    /**
     * Builds and resumes a new activity for each call, so no views from an earlier render are
     * found.
     */
    private fun render(card: (Composer) -> Unit): List<TextView> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeKt.AppTheme(false, false, { composer: Composer, _: Int -> card(composer) }, androidx.compose.runtime.currentComposer, 0, 3)
        }
        // The composed views and their text are not guaranteed to exist until the main looper has
        // run the posted work.
        shadowOf(Looper.getMainLooper()).idle()
        val found = mutableListOf<TextView>()
        // Depth-first walk from the decor view. A TextView that is also a ViewGroup would be added
        // and then walked.
        fun walk(v: View) {
            if (v is TextView) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /**
     * Returns null when the text carries no spans or no ForegroundColorSpan, and otherwise the
     * colour of the first one found, so only a single coloured run is checked.
     */
    private fun field3Colour(view: TextView): Int? =
        (view.text as? Spanned)?.let { s -> s.getSpans(0, s.length, ForegroundColorSpan::class.java).firstOrNull()?.foregroundColor }

    @Test
    fun template2JoinsField2AndRedPinkField3() {
        val views = render { NotificationTemplate2.Content(Modifier, notification(2), {}, it, 0, 0) }
        // There is no separator here: "1,000円" followed directly by "20%".
        assertEquals("1,000円20%", views.single().text.toString())
        assertEquals(redPink, field3Colour(views.single()))
    }

    @Test
    fun template5JoinsField2AndField3WithTwoSpaces() {
        val views = render { NotificationTemplate5.Content(Modifier, notification(5), {}, it, 0, 0) }
        assertEquals("1,000円  20%", views.single().text.toString())
        assertEquals(redPink, field3Colour(views.single()))
    }

    @Test
    fun template7ShowsField2InTheAccentColour() {
        val views = render { NotificationTemplate7.NotificationTemplate7(Modifier, notification(7), {}, it, 0, 0) }
        assertEquals("1,000円", views.single().text.toString())
        // Template 7 sets the colour on the whole TextView rather than through a span, so it reads
        // currentTextColor.
        assertTrue(views.single().currentTextColor == redPink)
    }
}
