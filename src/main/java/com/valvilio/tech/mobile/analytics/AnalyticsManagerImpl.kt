package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.Intent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import java.net.HttpCookie
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import unnamed.AnalyticsEvent
import unnamed.LocalCache as Cache
import unnamed.DeviceIdHelper
import unnamed.AnalyticsLogger as ErrorLogger
import unnamed.IdProvider
import unnamed.LocationHelper
import unnamed.MetaData
import unnamed.ProcessInfo
import com.valvilio.tech.mobile.analytics.RpCookieFetcher
import unnamed.TrackerLoader
import unnamed.CookieWriter as WebCookieManager

/**
 * Internal implementation of [Analytics].
 *
 * @param ctx context, its application context is used.
 * @param webCookieManager used to set and clear cookies for web tracking.
 * @param cache provides the cached app values used in the metadata.
 * @param executor runs the advertising ID retrieval.
 * @param isTest when true, events run on an unconfined dispatcher and a "test" event is queued.
 * @param appSetClient The Google App Set ID client.
 * @param deviceIdHelper used to fetch the device ids.
 * @param locationManager used to fetch the device location.
 */
internal class AnalyticsManagerImpl(
    ctx: Context,
    webCookieManager: WebCookieManager? = null,
    private val cache: Cache = Cache.getOrCreate(ctx),
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
    isTest: Boolean = false,
    private val appSetClient: AppSetIdClient? = null,
    deviceIdHelper: DeviceIdHelper? = null,
    locationManager: LocationHelper? = null
) : Analytics() {

    /**
     * This stays null until the background lookup succeeds, and remains null if it fails.
     */
    var advertisingId: String? = null
        private set
    var appSetId: String? = null
        private set
    private val context: Context = ctx.applicationContext
    // Companion object keeps state between different AnalyticsManagerImpl instances.
    companion object {
        /** Names of the events that are dropped while no filter is set. */
        val eventNames: ArrayList<String> = ArrayList()
        /**
         * These companion fields are shared by every instance in the process.
         */
        private var webViewUserAgentEnabled: Boolean = true
        private var filterCallback: ((eventName: String) -> Boolean)? = null
        var errorCallback: ((Exception) -> Unit)? = null
            private set

        /** Replaces the names of the events that are dropped while no filter is set. */
        fun setEventFilter(events: List<String>) {
            // The list is replaced, not appended to, and it applies only while no filter callback
            // is set.
            eventNames.clear()
            eventNames.addAll(events)
        }
    }

    private val logger: ErrorLogger = ErrorLogger()
    private val trackers: ArrayList<Tracker> = ArrayList()
    private val deviceIdHelper: DeviceIdHelper = deviceIdHelper ?: DeviceIdHelper(context)
    private val lazyLocationManager: Lazy<LocationHelper> = lazy { locationManager ?: LocationHelper(context) }
    private val lazyCookieManager: Lazy<WebCookieManager> = lazy { webCookieManager ?: WebCookieManager() }
    /**
     * A fresh UUID replaces this at construction and on every stop().
     */
    private var sessionId: String = ""
    private val startDate: Date = Date()
    private var locationEnabled: Boolean = true
    /**
     * Events tracked before the ID lookups finish collect here; it is emptied after each
     * processPendingEvents run.
     */
    private val pendingEvents: ArrayList<AnalyticsEvent> = ArrayList(10)
    private val queueing: AtomicBoolean = AtomicBoolean(false)
    private val webTrackingEnabled: AtomicBoolean = AtomicBoolean(false)
    var coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
        private set
    private var webCookieTracker: WebCookieTracker
    /** The resumed activity, kept by the lifecycle callbacks registered in init. */
    private var activityReference: WeakReference<Activity>? = null

    // Sets up the receivers, the session, the IDs and the trackers.
    init {
        if (isTest) {
            coroutineDispatcher = Dispatchers.Unconfined
            pendingEvents += AnalyticsEvent("test", null)
        }
        // Register the receivers for events sent through the legacy SDKs.
        LegacySdkEventReceiver(cache).register(context)
        this.deviceIdHelper.start(context)
        LegacyEventReceiver().register(context)
        // Start a new session
        sessionId = generateSessionId()
        val processName = ProcessInfo.getProcessName(context)
        webCookieTracker = WebCookieTracker.getOrCreate(context, processName)
        // retrieve Google App Set ID
        fetchAppSetId()
        // Load and add all available trackers.
        TrackerLoader.load(AnalyticsManagerImpl::class.java.classLoader!!).forEach { tracker -> addTracker(tracker.createTracker(context)) }
        (context as? Application)?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { activityReference = WeakReference(activity) }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    constructor(ctx: Context, isTest: Boolean) : this(
        ctx = ctx,
        webCookieManager = WebCookieManager(),
        isTest = isTest
    )
    // ***** End constructor. ***** //

    // ***** Start: Analytics overrides. ***** //
    override fun flush() {
        // Cookies are removed only for the domain in the cookie manager's options.
        getWebCookieManager().clearUidCookie(getWebCookieManager().domainProvider.domain)
    }

    override fun setWebTrackingEnabled(isEnabled: Boolean) {
        this.webTrackingEnabled.set(isEnabled)
        // While events are queued, cookies are not set here; fetchAdvertisingId sets them once the
        // IDs are known. Disabling web tracking removes the cookies for the configured domain.
        if (webTrackingEnabled.get() && !queueing.get()) {
            getWebCookieManager().updateUidCookie(
                null, RpCookieFetcher.userId, advertisingId
            )
        } else if (!webTrackingEnabled.get()) {
            flush()
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // App link visits are filtered under the "_rem_applink" name.
        val isAppLinkVisit = event.name == "_rem_visit"
                && event.attributes.containsKey("ref_model")
        // check app link event
        if (isAppLinkVisit && isEventFiltered("_rem_applink")) {
            return
        }
        // check other events
        if (!isAppLinkVisit && isEventFiltered(event.name)) {
            return
        }

        launchProcessingJob(event)
    }

    override fun fetchCookies(
        callback: (HttpCookie?) -> Unit,
        onError: ((Exception) -> Unit)?
    ) = webCookieTracker.fetchCookies(callback, onError)

    override fun setLocationEnabled(isEnabled: Boolean) {
        locationEnabled = isEnabled
    }

    override fun stop() {
        // Generate for new session.
        sessionId = generateSessionId()
    }

    override fun getUserId(): String = RpCookieFetcher.userId

    override fun setRatCookiesGlobal(enabled: Boolean) {
        webCookieTracker.cookieFetcher.setRatCookiesGlobal(enabled)
    }

    override fun setWebViewUserAgentEnabled(isEnabled: Boolean) {
        // This writes the shared companion flag, so it affects all instances.
        AnalyticsManagerImpl.webViewUserAgentEnabled = isEnabled
    }

    // ***** End: Analytics overrides. ***** //

    /* Check whether a new trackEvent(param) should be dropped */
    private fun isEventFiltered(eventName: String): Boolean =
        // A set filter decides; without one, the listed event names are dropped.
        if (filterCallback?.invoke(eventName) == false || (filterCallback == null && eventName in eventNames))
            // Block such event from logging.
            true
        else
            // Log such event.
            false

    /* Retrieves the advertising ID, then processes the pending events. */
    private fun fetchAdvertisingId() {
        try {
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (ae: Exception) {
                logger.warn(ae, "Retrieving Google advertising ID failed")
                errorCallback?.invoke(
                    AnalyticsException("Retrieving Google advertising ID failed", ae)
                )
            }
        } finally {
            // now that the advertising ID is known, we can process any pending events.
            synchronized(pendingEvents) {
                queueing.set(false)
                // The flag is cleared just before this call, so each trackEvent here launches
                // processing instead of re-queuing into the list being iterated. Filters are also
                // checked again against the current filter settings.
                processPendingEvents()
            }

            // Web cookies are set here only if web tracking was enabled while events were still
            // being queued, now using the fetched advertising ID.
            if (webTrackingEnabled.get()) {
                getWebCookieManager().updateUidCookie(
                    null, RpCookieFetcher.userId, advertisingId
                )
            }
        }
    }

    /* Retrieves the advertising ID on the executor. */
    private fun fetchAdvertisingIdInBackground() {
        // The executor is single-threaded by default, so the blocking advertising ID lookup stays
        // off the calling thread and runs one lookup at a time.
        executor.submit { fetchAdvertisingId() }
    }

    private fun fetchAppSetId() {
        // set queueing so that events are queued, we will get the app set ID first and
        // once it's retrieved then we'll set queueing to false.
        queueing.set(true)
        val client = appSetClient ?: AppSet.getClient(context)
        client.appSetIdInfo.addOnCompleteListener { currTask ->
            if (currTask.isSuccessful) {
                appSetId = currTask.result.id
            } else {
                logger.warn(currTask.exception, "Retrieving Google App Set ID failed")
                errorCallback?.invoke(
                    AnalyticsException("Retrieving Google App Set ID failed", currTask.exception)
                )
            }
            // The advertising ID is fetched only after the App Set task completes, whether it
            // succeeded or failed. The queueing flag is therefore cleared only once both lookups
            // are done.
            fetchAdvertisingIdInBackground()
        }
    }

    private fun processPendingEvents() {
        logger.debug("Processing %d Pending Events \uD83C\uDF89!", pendingEvents.size)
        try {
            for (it in pendingEvents) trackEvent(it)
        } catch (e: Exception) {
            logger.error(
                e,
                "\uD83D\uDCA5 %d pending events were dropped from processing." +
                        " This should not happen, please report it to the analytics SDK team " +
                        "https://wiki.example/confluence/x/Aw_JqQ", pendingEvents.size
            )
            errorCallback?.invoke(
                AnalyticsException("Pending ${getPendingEvents().size} events were dropped" +
                        " from processing", e)
            )
        }
        // This runs even if processing threw part-way, so events not yet handed on are discarded
        // rather than retried.
        pendingEvents.clear()
    }

    /**
     * Adds a [Tracker] instance to the internal list of trackers.
     * These trackers will later trigger when an event is being tracked, see [AnalyticsManagerImpl.trackEvent].
     */
    fun addTracker(tracker: Tracker) {
        // check for duplications.
        if (trackers.none { it::class.java == tracker::class.java })
            trackers.add(tracker)
        else throw IllegalArgumentException("Tracker is already added.")
    }

    /**
     * Builds the metadata (like device id) in a coroutine and then
     * passes the event with this metadata to the trackers.
     */
    fun launchProcessingJob(event: AnalyticsEvent) {
        // Events are queued until the IDs have been retrieved.
        synchronized(pendingEvents) {
            if (queueing.get()) {
                pendingEvents += event

                // return early:
                return
            }
        }

        CoroutineScope(coroutineDispatcher).launch { // launch a coroutine to start processing an event.
            val metaData = buildMetaData()
            logger.debug("⚙️ Processing event %s", event.name)
            val success = startProcess(event, metaData)
            if (!success) {
                logger.debug("No tracker processed event: %s", event.name)
            }
        }
    }

    fun getPendingEvents(): ArrayList<AnalyticsEvent> = pendingEvents

    /**
     * Builds and retrieve metadata values (like device id) asynchronously.
     *
     * @return metaData wrapper containing all sort of metadata values will be passed to [Tracker]s.
     */
    private suspend fun buildMetaData(): MetaData {
        // When the constructor flag is set, the dispatcher is Unconfined, so metadata is built on
        // the calling thread until the first suspension.
        return withContext(coroutineDispatcher) {
            val deviceIds = deviceIdHelper.getIds()
            MetaData().apply {
                platform = MetaData.Platform.fromValue(cache.platform)
                deviceType = MetaData.DeviceType.fromValue(cache.deviceType)
                osVersion = cache.osVersion
                appVersion = cache.appVersion
                advertisingId = this@AnalyticsManagerImpl.advertisingId
                sessionId = this@AnalyticsManagerImpl.sessionId
                startDate = this@AnalyticsManagerImpl.startDate
                userId = RpCookieFetcher.userId
                appSetId = this@AnalyticsManagerImpl.appSetId
                // Location is included only when enabled here, the permission is held and a
                // location is available. Otherwise it is null.
                location = if (locationEnabled && deviceIdHelper.hasLocationPermission
                    && getLocationManager().isLocationAvailable
                ) getLocationManager().lastLocation.location else null
                // A null provider ID becomes an empty string.
                providerId = this@AnalyticsManagerImpl.getProviderId()
                deviceId = deviceIds.deviceId
                deviceIdType = deviceIds.deviceIdType
                deviceModel = deviceIds.model
                deviceManufacturer = deviceIds.manufacturer
                deviceBrand = deviceIds.brand
                deviceLanguage = deviceIds.language
                referrer = ""
                currentActivity = activityReference
                val activity = activityReference?.get()
                var launchedExternally = false
                if (activity != null && activity.intent != null) {
                    val activityIntent = activity.intent
                    val packageName = deviceIdHelper.packageName
                    val referrerPackage = TrackerLoader.getReferrerPackage(activityIntent)
                    // The launch is marked "external" only for a non-empty referrer package that
                    // differs from this app's package, on an ACTION_MAIN intent. For example,
                    // referrer "a.b" from app "c.d" gives "external". Everything else, including
                    // having no activity, gives "internal".
                    if (referrerPackage.isNotEmpty() && packageName != referrerPackage
                        && Intent.ACTION_MAIN == activityIntent.action
                    ) {
                        launchedExternally = true
                    }
                }
                referrer = if (launchedExternally) "external" else "internal"
                trackerMode = cache.trackerMode
            }
        }
    }

    /**
     * Helper function that triggers all [Tracker] instances to start processing the given `event`.
     *
     * @return whether an event was processed at least by any of the trackers.
     */
    private suspend fun startProcess(event: AnalyticsEvent, currentMetaData: MetaData): Boolean {
        return withContext(coroutineDispatcher) {
            var processed = false
            // Every tracker is called, even after one returns true. The result is true if at least
            // one tracker returned true.
            for (tracker in trackers) {
                if (tracker.track(event, currentMetaData)) {
                    processed = true
                }
            }
            processed
        }
    }

    // ***** Start Getters & Setters. ***** //
    /* Retrieves new generated session ID. */
    private fun generateSessionId(): String = UUID.randomUUID().toString()

    /* Retrieves the provider's ID, or an empty string. */
    private fun getProviderId(): String = IdProvider.instance.id ?: ""

    /* Retrieves application location. */
    private fun getLocationManager(): LocationHelper = lazyLocationManager.value

    /* Retrieves application web cookie manager. */
    private fun getWebCookieManager(): WebCookieManager = lazyCookieManager.value
    // ***** End Getters & Setters. ***** //
}
