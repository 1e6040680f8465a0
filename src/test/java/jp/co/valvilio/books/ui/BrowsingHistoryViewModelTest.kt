package jp.co.valvilio.books.ui

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.ExecutorDelivery
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import jp.co.valvilio.books.api.io.BrowsingHistoryService
import jp.co.valvilio.books.api.model.Book
import jp.co.valvilio.books.ui.viewmodel.SwipeListViewActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import jp.co.valvilio.books.AppRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StandInServer
import unnamed.BrowsingHistoryRepository
import unnamed.LoginManager
import unnamed.LogoutHelper
import unnamed.RzConfig

/** Browsing history of a logged-in user: rows from the stand-in history host, removal, and the "historyRefresh" broadcast. */
@RunWith(AppRunner::class)
class BrowsingHistoryViewModelTest {
    private fun await(done: () -> Boolean) {
        for (i in 0 until 1500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun listsTheHistoryAndRemovesPickedRows() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication() as Application
        val queue = RequestQueue(NoCache(), BasicNetwork(HurlStack()), 2, ExecutorDelivery { it.run() })
        queue.start()
        LoginManager.builder(app).addProvider("books_Rz", RzConfig(null)).setRequestQueue(queue).build()
        var loggedIn: Any? = null
        LogoutHelper.updateCredentials("reader1", "pass1234", object : LogoutHelper.Callback<Void> {
            override fun onSuccess(result: Void?) { loggedIn = true }
            override fun onFailure(e: Exception) { loggedIn = e }
        })
        await { loggedIn != null }
        assertEquals(true, loggedIn)

        val service = Retrofit.Builder().baseUrl("https://ashiato.store.example")
            .addConverterFactory(GsonConverterFactory.create()).build().create(BrowsingHistoryService::class.java)
        val model = SwipeListViewActivityViewModel(BrowsingHistoryRepository(service), app)
        model.getBrowsingHistoryList()
        await { model.browsingHistory.value != null }
        val rows = model.browsingHistory.value!!.map { (it as Book).itemId }
        assertTrue(rows.size > 1) // other tests may have removed some of the four
        assertEquals(0, model.getStatusCode().value)

        var refreshed = false
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { refreshed = true }
        }, IntentFilter("historyRefresh"))
        model.deleteBrowsingHistoryItem(listOf(rows[1]))
        await { refreshed }
        model.browsingHistory.value = null
        model.getBrowsingHistoryList()
        await { model.browsingHistory.value != null }
        assertEquals(rows - rows[1], model.browsingHistory.value!!.map { (it as Book).itemId })
    }
}
