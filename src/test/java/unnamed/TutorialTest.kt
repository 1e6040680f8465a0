package unnamed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import jp.co.valvilio.books.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import jp.co.valvilio.books.AppRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(AppRunner::class)
class TutorialTest {
    @Test
    fun firstRunShowsTheTutorialPagesOnceAndFinishesOnItsLastPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(TutorialHelper.shouldShow(activity))
        assertFalse(TutorialHelper.shouldShow(activity))

        val dialog = TutorialDialogFragment.newInstance(TutorialHelper.layoutFor(activity, R.array.tutorial))
        dialog.show(activity.supportFragmentManager, "tutorial")
        ShadowLooper.idleMainLooper()
        val view = dialog.dialog!!.window!!.decorView
        val pager = view.findViewById<ViewPager>(R.id.tutorial_view_pager)
        val next = view.findViewById<TextView>(R.id.tutorial_next_text)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(activity.getString(R.string.base_next_button), next.text)

        repeat(2) { view.findViewById<android.view.View>(R.id.tutorial_next_button).performClick() }
        assertEquals(2, pager.currentItem)
        assertEquals(activity.getString(R.string.base_finish_button), next.text)
        view.findViewById<android.view.View>(R.id.tutorial_next_button).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
