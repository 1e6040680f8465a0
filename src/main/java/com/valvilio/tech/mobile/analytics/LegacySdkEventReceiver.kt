/*
 * Converts user and discover broadcasts from another SDK into user-cache updates and `_rem_`
 * analytics events. `register` subscribes to ten actions, and `onReceive` handles each of them in
 * its own `when` branch. The login, easyid and logout branches write to the cache passed in the
 * constructor. Login and logout also track an event. The discover branches only track events,
 * sometimes with `prApp` and `prStoreUrl` taken from the intent extras.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import java.util.HashMap

import unnamed.ContextUtil
import unnamed.AnalyticsEvent as Event
import unnamed.AnalyticsLogger as Logger
import unnamed.LocalCache as UserCache

/** Remapper to distribute events within the app. Entry from ESD. */
internal class LegacySdkEventReceiver(private val cache: UserCache) : BroadcastReceiver() {
    private val logger = Logger()

    override fun onReceive(context: Context?, intent: Intent) {
        // An intent with no action returns at once; an action with no branch falls through and
        // does nothing.
        when (intent.action ?: return) {
            "com.valvilio.esd.sdk.events.user.login" -> {
                // The cache edit is applied before the login event is tracked.
                cache.edit().setLoggedIn(true)
                    .setLoginMethod(intent.getStringExtra("loginMethod"))
                    .apply()
                Event("_rem_login", null).track()
            }
            "com.valvilio.esd.sdk.events.user.easyid" -> {
                // Storing a new easy id also clears the broadcasted user id, so the two never
                // disagree.
                cache.edit().setEasyId(intent.getStringExtra("easyid"))
                    .setBroadcastedUserId(null)
                    .apply()
            }
            "com.valvilio.esd.sdk.events.user.logout" -> {
                // Logout clears the login state, login method, easy id and broadcasted user id,
                // and keeps only the logout method.
                cache.edit()
                    .setLoggedIn(false)
                    .setLoginMethod(null)
                    .setLogoutMethod(intent.getStringExtra("logoutMethod"))
                    .setEasyId(null)
                    .setBroadcastedUserId(null)
                    .apply()
                Event("_rem_logout", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.visitpage" -> {
                Event("_rem_discover_discoverpage_visit", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.redirectpage" -> {
                // A key is added only when its extra exists. For example, an intent with just
                // `prApp` = "x" yields {prApp=x}; if that extra exists but holds no string, it
                // yields {prApp=""}.
                val data = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    data["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                if (intent.hasExtra("prStoreUrl")) {
                    data["prStoreUrl"] = intent.getStringExtra("prStoreUrl").orEmpty()
                }
                Event("_rem_discover_discoverpage_redirect", data).track()
            }
            "com.valvilio.esd.sdk.events.discover.tappage" -> {
                // Tap events carry only `prApp`, never `prStoreUrl`.
                val data = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    data["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                Event("_rem_discover_discoverpage_tap", data).track()
            }
            "com.valvilio.esd.sdk.events.discover.visitpreview" -> {
                Event("_rem_discover_discoverpreview_visit", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.redirectpreview" -> {
                // Builds the same map as the redirectpage branch, under a different event name.
                val data = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    data["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                if (intent.hasExtra("prStoreUrl")) {
                    data["prStoreUrl"] = intent.getStringExtra("prStoreUrl").orEmpty()
                }
                Event("_rem_discover_discoverpreview_redirect", data).track()
            }
            "com.valvilio.esd.sdk.events.discover.showmorepreview" -> {
                Event("_rem_discover_discoverpreview_showmore", null).track()
            }
            "com.valvilio.esd.sdk.events.discover.tappreview" -> {
                val data = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    data["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                Event("_rem_discover_discoverpreview_tap", data).track()
            }
        }
    }

    /**
     * Hook to receive events emitted over intents by legacy code base.
     */
    fun register(ctx: Context) {
        // This list and the `when` branches must name the same actions. An action missing here is
        // never delivered, and an action missing there is received but ignored.
        val filter = IntentFilter().apply {
            addAction("com.valvilio.esd.sdk.events.user.login")
            addAction("com.valvilio.esd.sdk.events.user.easyid")
            addAction("com.valvilio.esd.sdk.events.user.logout")
            addAction("com.valvilio.esd.sdk.events.discover.visitpreview")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpreview")
            addAction("com.valvilio.esd.sdk.events.discover.showmorepreview")
            addAction("com.valvilio.esd.sdk.events.discover.tappreview")
            addAction("com.valvilio.esd.sdk.events.discover.visitpage")
            addAction("com.valvilio.esd.sdk.events.discover.redirectpage")
            addAction("com.valvilio.esd.sdk.events.discover.tappage")
        }
        ContextUtil.registerReceiver(ctx, this, filter)
    }

    companion object
}
