/*
 * Lists notifications from PushHistoryViewModel in Compose and opens a tapped notification's
 * messageUrl either in BooksWebActivity or in an external viewer. onCreate first sets up Firebase
 * Remote Config and reads a URL whitelist and a settings map from it, then asks the view model to
 * load notifications. The UI observes three LiveData values from the view model: the list and two
 * flags. Each row is drawn by a template chosen by templateType, and its click goes to
 * handleNotificationClick, which reports the click before routing the URL. onResume closes the
 * screen whenever LoginManager reports no login.
 */
package jp.co.valvilio.books.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.RemoteConfigWhitelistData
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification
import jp.co.valvilio.books.compose.components.notification.NotificationTemplate2
import jp.co.valvilio.books.compose.components.notification.NotificationTemplate5
import jp.co.valvilio.books.compose.components.notification.NotificationTemplate7
import jp.co.valvilio.books.compose.theme.ThemeKt
import jp.co.valvilio.books.ui.viewmodel.PushHistoryViewModel
import unnamed.LoginManager
import unnamed.UrlPatternMatcher
import java.util.HashMap

/**
 * AndroidEntryPoint lets Hilt supply the dependencies behind the viewModels() delegate; the
 * superclass name follows Hilt's Hilt_ prefix convention.
 */
@AndroidEntryPoint
class PushHistoryActivity : Hilt_PushHistoryActivity() {

    companion object {
        private val TAG = PushHistoryActivity::class.java.simpleName
    }

    /**
     * Set once in setupRemoteConfig; it stays nullable only because it is declared before onCreate
     * runs.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Parsed from Remote Config JSON and passed to UrlPatternMatcher; if it stays null, that null
     * is what the matcher receives.
     */
    private var whitelistData: RemoteConfigWhitelistData? = null
    /**
     * Filled from Remote Config alongside the whitelist, but nothing in this activity reads it
     * after parsing.
     */
    private var settingsMap: HashMap<String, String>? = null

    /**
     * Scoped to this activity by the viewModels() delegate, so it keeps the loaded list across
     * configuration changes.
     */
    private val viewModel: PushHistoryViewModel by viewModels()

    /**
     * Reads two JSON strings from whatever values Remote Config holds at call time and replaces
     * both fields with the parsed results.
     */
    private fun loadRemoteConfig() {
        Gson().apply {
            // If remoteConfig were null, getString is skipped and Gson.fromJson on a null string
            // returns null, leaving whitelistData null.
            whitelistData = fromJson(
                remoteConfig?.getString(BooksWebActivity.WEB_VIEW_WHITELIST_KEY),
                RemoteConfigWhitelistData::class.java
            )
            // The target is the raw HashMap class, so Gson builds the map from the JSON without
            // checking that values are strings.
            settingsMap = fromJson(
                remoteConfig?.getString(BooksWebActivity.SEARCH_PARAMETER_KEY_MAPPING_KEY),
                HashMap<String, String>().javaClass
            )
        }
    }

    /**
     * Runs on every row tap; notification may be null because the list items are nullable.
     */
    private fun handleNotificationClick(notification: NotifierNotification?) {
        // The click is reported before any navigation, including when messageUrl is null and
        // nothing opens.
        viewModel.clickNotifier(notificationId = notification?.id)

        // Only URLs that UrlPatternMatcher accepts against the whitelist stay inside the app. A null
        // whitelist falls through to the external ACTION_VIEW branch; a null URL opens nothing.
        if (notification?.messageUrl?.let {
                UrlPatternMatcher.isWhitelisted(
                    it,
                    whitelistData
                )
            } == true
        ) {
            // The extras tell BooksWebActivity which mode to use and which URL to load.
            startActivity(
                Intent(this, BooksWebActivity::class.java).apply {
                    putExtra("webviewType", BooksWebActivity.WebViewType.Other)
                    putExtra("otherUrl", notification.messageUrl)
                })
        } else {
            // Any non-null URL that failed the whitelist check reaches this branch, so the system
            // chooses the handling app.
            notification?.messageUrl?.let {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(it))
                )
            }
        }
    }

    /**
     * Must run before loadRemoteConfig, which reads from the remoteConfig field this method
     * assigns.
     */
    private fun setupRemoteConfig() {
        remoteConfig = Firebase.remoteConfig
        remoteConfig?.setConfigSettingsAsync(remoteConfigSettings {
            // Fetches within 3000 seconds (50 minutes) of the last one reuse cached values.
            minimumFetchIntervalInSeconds = 3000
        })
        // The XML defaults give getString a value before any fetch has completed.
        remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

        // Runs immediately after the async setup calls, so it parses whichever values are already
        // available at that moment.
        loadRemoteConfig()
    }

    /**
     * Order matters: the whitelist must be parsed before the UI can deliver clicks, and loading
     * starts before setContent so that the observed LiveData fills as data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupRemoteConfig()
        viewModel.loadNotifications()

        setContent {
            val scaffoldState = rememberScaffoldState()
            // Each observed value is null until the LiveData emits, so the checks below compare
            // with true rather than testing the value directly.
            val notificationList by viewModel.notifications.observeAsState()
            val isAlertShown by viewModel.loading.observeAsState()
            val isLoading by viewModel.processing.observeAsState()

            // Built as a lambda so that it can be passed to the theme wrapper below.
            val content: @Composable () -> Unit = {
                Surface {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        topBar = {
                            TopAppBar(
                                title = {
                                },
                                navigationIcon = {
                                    IconButton(onClick = { onBackPressedDispatcher.onBackPressed() }) {
                                        Icon(
                                            imageVector = Icons.Default.ArrowBack,
                                            contentDescription = null
                                        )
                                    }
                                },
                                backgroundColor = MaterialTheme.colors.surface,
                            )
                        },
                        content = { innerPadding ->
                            if (isLoading == true) {
                                // The processing flag takes priority, so the empty message and the
                                // list appear only once it is no longer true.
                                LinearProgressIndicator(
                                    Modifier.fillMaxWidth()
                                )
                            } else if (notificationList?.isEmpty() == true) {
                                // Shown only for a non-null empty list; a null list falls through
                                // to the LazyColumn, which then renders no rows.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(stringResource(R.string.notrecords))
                                }
                            } else {
                                LazyColumn(modifier = Modifier.padding(innerPadding)) {
                                    // Rows hold nullable notifications; each row is drawn only
                                    // when templateType is 2, 5 or 7, so any other value or a null
                                    // item produces no row and no divider.
                                    notificationList?.let { list ->
                                        items(items = list) { notification ->
                                            when (notification?.templateType) {
                                                2 -> {
                                                    // Templates are called in their compiled form,
                                                    // passing the current composer and zero as the
                                                    // change and default flags.
                                                    NotificationTemplate2.Content(Modifier, notification, { handleNotificationClick(notification) }, currentComposer, 0, 0)
                                                    Divider(color = Color(0x22000000))
                                                }

                                                5 -> {
                                                    NotificationTemplate5.Content(Modifier, notification, { handleNotificationClick(notification) }, currentComposer, 0, 0)
                                                    Divider(color = Color(0x22000000))
                                                }

                                                7 -> {
                                                    NotificationTemplate7.NotificationTemplate7(Modifier, notification, { handleNotificationClick(notification) }, currentComposer, 0, 0)
                                                    Divider(color = Color(0x22000000))
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (isAlertShown == true) {
                                // Driven by the loading flag; both the outside-tap dismiss and the
                                // button call resetLoading, which is expected to clear the flag
                                // that controls visibility.
                                AlertDialog(
                                    onDismissRequest = {
                                        viewModel.resetLoading()
                                    },
                                    confirmButton = {
                                    },
                                    modifier = Modifier.shadow(2.dp),
                                    dismissButton = {
                                        TextButton(onClick = {
                                            viewModel.resetLoading()
                                        }) {
                                            Text(stringResource(R.string.notrecords))
                                        }
                                    },
                                    title = {
                                    },
                                    text = {
                                    })
                            }
                        }
                    )
                }
            }
            // AppTheme is a Java composable: it takes the content as the compiled (Composer, Int) form.
            @Suppress("UNCHECKED_CAST")
            ThemeKt.AppTheme(false, false, content as (Composer, Int) -> Unit, currentComposer, 0, 3)
        }
    }

    /**
     * The check runs on every return to the foreground, not just on the first start.
     */
    override fun onResume() {
        super.onResume()

        // finish() only closes this screen; it performs no navigation to a login flow.
        if (!LoginManager.getInstance().isLoggedIn()) {
            finish()
        }
    }
}
