/*
 * Turns broadcasts sent by older app code into tracked analytics events. `register` subscribes to
 * one external action. `onReceive` reads an event name and an optional map of data, then tracks
 * that name with the map.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import unnamed.ContextUtil
import unnamed.AnalyticsEvent as Event
import unnamed.AnalyticsLogger as Logger

/** Remapper to distribute events within the app. */
internal class LegacyEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getStringExtra("event-name")
        val data = intent.getSerializableExtra("event-data")
        var dataMap: Map<String, Any>? = null
        try {
            // Data that is not a Map leaves `dataMap` null, and the event is then tracked without
            // data.
            @Suppress("UNCHECKED_CAST")
            if (data is Map<*, *>) dataMap = data as Map<String, Any>
        } catch (exc: ClassCastException) {
            Logger().error(exc, "Failed to map data")
        }
        // A missing or empty event name drops the broadcast; nothing is tracked.
        if (action.isNullOrEmpty()) return
        Event(action, dataMap).track()
    }

    /**
     * Hook to receive events emitted over intents by legacy code base.
     */
    fun register(ctx: Context) {
        // Only intents with this action reach `onReceive`.
        val filter = IntentFilter().apply {
            addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent")
        }
        ContextUtil.registerReceiver(ctx, this, filter)
    }

    companion object
}
