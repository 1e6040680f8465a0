/*
 * Exposes a factory that hides the `RatEventDeliverer` implementation behind the `EventDelivery`
 * contract.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

import java.util.concurrent.ExecutorService

import unnamed.DeliveryStrategy
import unnamed.EventDelivery
import unnamed.EventQueue
import unnamed.AnalyticsHttpClient as HttpClient

abstract class AnalyticsClient : EventDelivery {

    companion object {

        /**
         * All arguments pass straight to `RatEventDeliverer`; a null `deliveryStrategy` is allowed
         * by the signature.
         */
        fun createAnalytics(
                eventPayloadQueue: EventQueue<String>,
                executor: ExecutorService,
                client: HttpClient,
                deliveryStrategy: DeliveryStrategy?,
                context: Context): AnalyticsClient =
                RatEventDeliverer(eventPayloadQueue, executor, client, deliveryStrategy, context)
    }
}
