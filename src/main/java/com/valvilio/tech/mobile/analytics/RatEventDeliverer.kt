/*
 * Queues analytics event strings and sends them in batches of up to 16 through the HTTP client.
 * addEvent stores each event on the executor and keeps a running count, where -1 means the count
 * is unknown and must be re-read from the queue. A recurring timer calls submitDelivery, and
 * deliverPendingEvents checks the in-flight flag, the pending count and the network before it
 * peeks a batch and posts it. Entries leave the queue only after a successful post, in
 * onDeliverySucceeded. With no network the timer restarts on a growing backoff delay, and an idle
 * queue's database is closed after 30 seconds.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random
import unnamed.DeliveryStrategies
import unnamed.DeliveryStrategy
import unnamed.EventQueue as EventPayloadQueue
import unnamed.AnalyticsHttpClient as HttpClient
import unnamed.AnalyticsLogger as Logger
import unnamed.NetworkHelper

// Constants
private const val RECURRING_DELIVERY_MIN_MILLIS = 100L // minimum milliseconds between each deliver call
private const val INITIAL_RETRY_DELAY_MILLIS = 30000L // initial retry delay
private const val DELIVERY_FAILURE_BACKOFF_INCREMENT = 2 // repeating backoff increment
private const val DELIVERY_QUEUE_CLOSE_DELAY = 30000L // 30 seconds
private const val RECORD_BATCH_MAX = 16

/**
 * Class for delivering analytic events
 */
class RatEventDeliverer internal constructor(
    private val eventPayloadQueue: EventPayloadQueue<String>,
    private val executor: ExecutorService,
    private val client: HttpClient,
    deliveryStrategy: DeliveryStrategy?,
    context: Context,
    private val network: NetworkHelper = NetworkHelper(context)
) : AnalyticsClient() {

    private val log = Logger()
    /**
     * Count of undelivered events; -1 means unknown, so hasPendingEvents reloads it from the queue
     * size.
     */
    private var ratEventCount = AtomicInteger(-1)
    private var deliveryStrategy: DeliveryStrategy = deliveryStrategy ?: DeliveryStrategies.DEFAULT
    private var executorService = ScheduledThreadPoolExecutor(10)
    /**
     * Delay before the next retry when there is no network; it starts at 30000 ms and grows on
     * each offline check.
     */
    private val retryBackOffDelayMillis = AtomicLong(INITIAL_RETRY_DELAY_MILLIS)
    /**
     * True while the recurring timer runs on the backoff delay instead of the strategy's period.
     */
    private val rescheduled = AtomicBoolean(false)
    /**
     * Set while a batch is being posted, so that only one request is in flight and the queue close
     * is skipped.
     */
    private var requestInProgress = AtomicBoolean(false)
    private var recurringDeliveryFuture: ScheduledFuture<*>? = null
    private var queueCloseDelayFuture: ScheduledFuture<*>? = null
    private var recurringDeliveryPeriodMillis: Long? = null

    init {
        registerNetworkCallback()
        // Cancelled futures are removed from the scheduler queue right away, because each
        // reschedule cancels the previous recurring task.
        executorService.removeOnCancelPolicy = true
        scheduleRecurringDelivery(this.deliveryStrategy)
    }

    /**
     * Deliver event to database
     */
    override fun addEvent(event: String?) {
        if (event != null) {
            executor.submit {
                eventPayloadQueue.add(event)

                // When the count was unknown (-1), the increment gives 0; it is set back to -1 so
                // the next check recounts from the queue instead of trusting 0.
                if (ratEventCount.incrementAndGet() <= 0) ratEventCount.set(-1)
                // Once the network is back after a backoff, a new event restores the normal
                // schedule and resets the delay to 30000 ms.
                if (rescheduled.get() && network.isNetworkAvailable()) {
                    retryBackOffDelayMillis.set(INITIAL_RETRY_DELAY_MILLIS)
                    rescheduled.set(false)
                    scheduleRecurringDelivery(deliveryStrategy)
                }
            }
        }
    }

    /**
     * Registers the network callback, retrying once on failure
     */
    private fun registerNetworkCallback(retries: Int = 0) {
        try {
            network.registerCallback()
        } catch (e: Exception) {
            // Tries once more with retries = 1; if that also fails, the error is reported instead
            // of retrying again.
            if (retries < 1) registerNetworkCallback(1)
            else AnalyticsManagerImpl.errorCallback?.invoke(AnalyticsException("Network callback registration failed", e))
        }
    }

    /**
     * Post process after RAT events delivery to update event count, request in progress and queue close.
     * Run on thread executor, see [deliverPendingEvents]
     */
    internal fun onDeliverySucceeded(count: Int) {
        executor.submit {
            log.debug("Successfully delivered %d events to RAT", count)
            // Removes exactly the delivered number of entries from the head of the queue, which
            // are the ones peeked in deliverPendingEvents.
            if (eventPayloadQueue.removeEntries(count)) {
                ratEventCount.addAndGet(-1 * count)
                log.debug(
                    "Deleted %d events from event db, %d events remaining ",
                    count,
                    ratEventCount.get()
                )
            } else {
                log.warn("Failed to delete %d events from event db", count)
                // If removal fails, the count is marked unknown so it is re-read from the queue.
                ratEventCount.set(-1)
            }
            requestInProgress.set(false)
        }
    }

    /**
     * Advising when it's safe to close the database
     */
    internal fun scheduleQueueClose() {
        // Schedules a close only when none is pending: a null future or one that is done gives
        // true.
        if (queueCloseDelayFuture?.isDone != false) {
            try {
                queueCloseDelayFuture = executorService.schedule(
                    {
                        // A request that started during the 30 second wait keeps the database
                        // open.
                        if (!requestInProgress.get()) {
                            eventPayloadQueue.closeDatabase()
                        }
                    },
                    DELIVERY_QUEUE_CLOSE_DELAY,
                    TimeUnit.MILLISECONDS
                )
            } catch (e: Exception) {
                AnalyticsManagerImpl.errorCallback?.invoke(AnalyticsException("Failed to schedule Queue closing.", e))
            }
        }
    }

    /**
     * Reschedule delivery when there is no network
     */
    private fun checkNetworkAvailable() =
        when {
            !network.isNetworkAvailable() -> {
                log.debug("Rescheduling deliver due to no network connection.")
                // The retry uses the current delay while the stored delay grows. For example,
                // 30000 becomes 30000 * 2 plus 1000 to 30000 ms of jitter, so between 61000 and
                // 90000 ms.
                val delay = retryBackOffDelayMillis.get()
                retryBackOffDelayMillis.set(
                    delay * DELIVERY_FAILURE_BACKOFF_INCREMENT +
                        (Random.nextInt(30) + 1) * 1000L
                )
                rescheduled.set(true)
                scheduleRecurringDelivery(deliveryStrategy, delay)
                false
            }
            else -> {
                // With the network up, any backoff state is cleared. The timer itself is not
                // rescheduled here.
                rescheduled.set(false)
                retryBackOffDelayMillis.set(INITIAL_RETRY_DELAY_MILLIS)
                true
            }
        }

    /**
     * Check if a previous Request of events is in progress
     */
    private fun canSendRequest() =
        when {
            requestInProgress.get() -> {
                log.debug("Skipping request delivery because there already is a request in flight")
                false
            }
            else -> true
        }

    /**
     * Check for pending events
     */
    private fun hasPendingEvents(): Boolean {
        // A count of -1 or lower is unknown, so the queue size is loaded into it.
        if (ratEventCount.get() <= -1) {
            ratEventCount.set(eventPayloadQueue.size())
        }
        return when {
            ratEventCount.get() <= 0 -> {
                log.debug("Skipping request delivery there are no events to deliver to RAT")
                // With nothing to send, the flag is cleared and a database close is arranged.
                requestInProgress.set(false)
                scheduleQueueClose()
                false
            }
            else -> true
        }
    }

    /**
     * Begins delivery of pending events.
     * Run on thread executor, see [submitDelivery].
     */
    fun deliverPendingEvents() {
        // The checks short-circuit in this order, so an in-flight request stops the recount, and
        // the network backoff starts only when events are pending.
        if (!canSendRequest() || !hasPendingEvents() || !checkNetworkAvailable()) {
            return
        }
        val batch = try {
            // Reads up to 16 entries without removing them, so a failed post leaves them queued
            // for the next attempt.
            eventPayloadQueue.peekEntries(RECORD_BATCH_MAX)
        } catch (e: Exception) {
            AnalyticsManagerImpl.errorCallback?.invoke(AnalyticsException("An error occurred while retrieving payload from database.", e))
            log.error(e, "An error occurred while retrieving payload from database.")
            requestInProgress.set(false)
            scheduleQueueClose()
            return
        }
        if (batch.size == 0) {
            return
        }
        requestInProgress.set(true)
        // Cancels a pending close so the database stays open while this request runs.
        queueCloseDelayFuture?.cancel(true)

        // actual length will be larger
        log.debug("RAT PAYLOAD ->\n%s", batch.toString())
        sendRecords(batch)
    }

    /**
     * Sends the given records to RAT
     */
    private fun sendRecords(records: Collection<String>) {

        log.debug("Starting request to send %d events to RAT", records.size)
        // actual length will be larger
        val requestBody = encodePayload(records.toString())

        client.post(
            data = requestBody,
            callback = { response ->
                if (response.isSuccessful) {
                    onDeliverySucceeded(records.size)
                } else {
                    log.debug("Failed to deliver %d events to RAT", records.size)
                    // On an error status or a transport error, the count becomes unknown and the
                    // in-flight flag is cleared. The batch stays in the queue and is retried on a
                    // later tick.
                    ratEventCount.set(-1)
                    getRequestInFlight().set(false)
                }
            }, errorCallback = { error ->
                log.error(error, "Failed to deliver %d events to RAT", records.size)
                ratEventCount.set(-1)
                getRequestInFlight().set(false)
            }
        )
    }

    private fun encodePayload(payload: String): ByteArray {
        return "cpkg_none=$payload".toByteArray(Charsets.UTF_8)
    }

    override fun scheduleDelivery(strategy: DeliveryStrategy) {
        val seconds = DeliveryStrategies.parseToSeconds(strategy)
        log.debug("scheduling delivery in %d seconds", seconds)
        try {
            executorService.schedule(
                { submitDelivery() },
                seconds * 1000L,
                if (recurringDeliveryPeriodMillis == null) TimeUnit.MILLISECONDS else null
            )
        } catch (e: Exception) {
            AnalyticsManagerImpl.errorCallback?.invoke(AnalyticsException("Failed to schedule single delivery.", e))
        }
    }

    /**
     * Schedule recurring delivery
     */
    private fun scheduleRecurringDelivery(
        deliveryStrategy: DeliveryStrategy,
        initialDelay: Long? = null
    ) {
        recurringDeliveryFuture?.cancel(true)
        // The period is the strategy's seconds in milliseconds, but at least 100 ms; a strategy of
        // 0 seconds gives a 100 ms period.
        val millis =
            (DeliveryStrategies.parseToSeconds(deliveryStrategy) * 1000L).coerceAtLeast(
                RECURRING_DELIVERY_MIN_MILLIS
            )

        try {
            // Cancelling the old future first means that only one recurring task runs. Without
            // initialDelay, the first run comes after one period.
            recurringDeliveryFuture = executorService.scheduleAtFixedRate(
                {
                    submitDelivery()
                },
                initialDelay ?: millis,
                recurringDeliveryPeriodMillis ?: millis,
                TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
            AnalyticsManagerImpl.errorCallback?.invoke(AnalyticsException("Failed to schedule recurring delivery.", e))
        }
    }

    /**
     * Submits an attempt to deliver analytics data to the thread executor
     */
    private fun submitDelivery() {
        // Delivery runs on the executor, the same one used by addEvent and onDeliverySucceeded,
        // and not on the scheduler's thread.
        executor.submit { deliverPendingEvents() }
    }

    /**
     * The same flag object that sendRecords clears on failure.
     */
    internal fun getRequestInFlight() = requestInProgress

    companion object
}
