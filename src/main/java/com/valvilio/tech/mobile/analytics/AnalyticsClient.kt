package com.valvilio.tech.mobile.analytics

import android.content.Context

import java.util.concurrent.ExecutorService

import unnamed.Entry
import unnamed.EventQueue
import unnamed.NetworkClient
import unnamed.Tracker

abstract class AnalyticsClient : Tracker {

    companion object {

        fun createAnalytics(
                eventPayloadQueue: EventQueue<String>,
                executor: ExecutorService,
                client: NetworkClient,
                entry: Entry?,
                context: Context): AnalyticsClient =
                RatEventDeliverer(eventPayloadQueue, executor, client, entry, context)
    }
}
