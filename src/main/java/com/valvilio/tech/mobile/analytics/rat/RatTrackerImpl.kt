/*
 * Turns analytics events into JSON payloads, first for a primary account and then for a list of
 * duplicate accounts, and passes them to an EventDelivery. shouldTrack checks the primary account
 * and builds its payload through processEvent, then repeats the build for each duplicate account
 * through passesAccounts. processEvent picks event-specific fields by event name, adds metadata,
 * device and network fields, and serializes the map with Gson. Until one of the cookie-fetch
 * callbacks set up in init runs, payloads wait in pendingPayloads. Whoever holds the
 * pendingPayloads monitor decides whether a payload is queued or delivered directly.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvilio.tech.mobile.analytics.Analytics
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.RpCookieFetcher
import org.json.JSONObject
import unnamed.RatTracker
import unnamed.RatTracker as BaseTracker
import unnamed.CellInfo
import unnamed.CellularInfo
import unnamed.DateUtils
import unnamed.DeviceInfo
import unnamed.AnalyticsEvent as Event
import unnamed.EventDelivery
import unnamed.ChainJsonSerializer as JsonObjectAdapter
import unnamed.LocationData
import unnamed.AnalyticsLogger as Logger
import unnamed.MetaData
import unnamed.ReferenceModel
import unnamed.StaticInfo
import unnamed.DeliveryStrategy
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * RAT implementation of [BaseTracker].
 */
@Suppress("TooManyFunctions")
class RatTrackerImpl constructor(
    config: RatConfig,
    eventDelivery: EventDelivery,
    private val device: DeviceInfo,
    private val staticInfo: StaticInfo,
    private val rpCookieFetcher: RpCookieFetcher,
    private val cellular: CellularInfo,
    isTest: Boolean = false
) : BaseTracker(eventDelivery) {

    /**
     * Copied from the config once at construction, so changing a RatConfig later has no effect on
     * this tracker.
     */
    private val url: String = config.url
    private val primaryAccount = config.primaryAccount
    private val duplicateAccounts = config.duplicateAccounts

    /**
     * The registered adapter serializes any JSONObject value placed in the map, and disabling HTML
     * escaping keeps characters such as <, > and & literal in the payload instead of turning them
     * into unicode escapes.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(JSONObject::class.java, JsonObjectAdapter())
        .disableHtmlEscaping()
        .create()

    /**
     * Holds the pgn of the most recent page visit without a reference model, so the next such
     * visit can send it as "ref".
     */
    private val lastPage = AtomicReference<String?>()
    /**
     * Payload strings wait here while deliveryPending is true. Its monitor also guards the flag
     * check in processEvent and the drain in the init callbacks, so no payload can be added
     * between the flag being cleared and the list being emptied.
     */
    val pendingPayloads: MutableCollection<String> = Collections.synchronizedList(ArrayList(10))
    /**
     * Set to true in init before the cookie fetch starts, and cleared only inside the fetch
     * callbacks.
     */
    private val deliveryPending = AtomicBoolean(false)
    /**
     * When true, the advertising id is also sent as "cka" in every payload.
     */
    private var ckaEnabled = true
    /**
     * When true, processEvent adds the "mno" map with battery, baseband, per-SIM cell and Wi-Fi
     * details.
     */
    private var simInfoEnabled = false

    /**
     * Builds every collaborator from the Android context; the cookie fetcher is obtained for the
     * configured URL, and isTest keeps its default of false.
     */
    constructor(context: Context, config: RatConfig, eventDelivery: EventDelivery)
            : this(
        config,
        eventDelivery,
        DeviceInfo(context),
        StaticInfo.create(context),
        RpCookieFetcher.getOrCreate(context, config.url),
        CellularInfo(context)
    )

    init {
        if (isTest) {
            pendingPayloads.add("test")
        }
        // The flag is raised before getRpCookie is called, so events tracked while the fetch is
        // running are queued instead of being sent.
        deliveryPending.set(true)
        rpCookieFetcher.getRpCookie(
            {
                // The flag is cleared under the lock. A processEvent call waiting on the lock
                // therefore sees false and delivers directly, after the queued payloads have been
                // added.
                synchronized(pendingPayloads){
                    deliveryPending.set(false)
                    // Delivery is scheduled with the code-0 strategy before the queued payloads
                    // are added.
                    eventDelivery.scheduleDelivery(immediateDelivery)
                    try {
                        for (payload in pendingPayloads) {
                            eventDelivery.addEvent(payload)
                        }
                    } catch(e : Exception) {
                        // When adding fails, the loop stops, and the logger and the optional
                        // Analytics.errorHandler are told the size of the list at that moment.
                        logger.errorFormat(e,
                            "\uD83D\uDCA5 %d pending events were dropped from processing. "
                            + "This should not happen, please report it to the analytics SDK team " +
                            "https://wiki.example/analytics-sdk",
                            pendingPayloads.size
                        )
                        Analytics.errorHandler?.invoke(
                            AnalyticsException(
                                "${pendingPayloads.size} pending events were dropped from processing",
                                e
                            )
                        )
                    }
                    // The list is cleared whether or not adding succeeded, so queued payloads are
                    // never added a second time by a later drain.
                    pendingPayloads.clear()
                }
            },
            {
                // The same drain as in the other callback, but without a catch, so an exception
                // from addEvent leaves this callback before the list is cleared.
                synchronized(pendingPayloads) {
                    deliveryPending.set(false)
                    eventDelivery.scheduleDelivery(immediateDelivery)
                    for (payload in pendingPayloads) {
                        eventDelivery.addEvent(payload)
                    }
                    pendingPayloads.clear()
                }
            }
        )
    }

    /**
     * Holds the endpoint URL, the main account and any accounts that receive copies of each event.
     */
    data class RatConfig(val url: String, val primaryAccount: RatTrackerFactory.RatAccount,
                         val duplicateAccounts: List<RatTrackerFactory.RatAccount>)

    companion object {
        /**
         * A delivery strategy whose code is 0; both cookie callbacks use it when they schedule
         * delivery.
         */
        private val immediateDelivery = object : DeliveryStrategy {
            override val code: Int
                get() = 0
        }

        private val logger: Logger = Logger()

        /**
         * When non-null, it decides for each event name and duplicate account id whether that
         * account receives the event, and it takes priority over the account's
         * nonDuplicatedEvents.
         */
        private var accountFilter: ((String, Int) -> Boolean)? = null

        /** Tracks the event through the analytics SDK; returns the RAT tracker, to flush it. */
        fun track(event: Event): RatTracker {
            // Tracking happens through the event itself, and the shared tracker instance is
            // returned so the caller can flush it.
            event.track()
            return RatTracker.requireInstance()
        }
    }

    override fun getName(): String = "rat"

    override fun setOptOut(optOut: Boolean) {
        // Stores the flag in the opt-out state inherited from BaseTracker.
        isOptedOut = optOut
    }

    override fun setDebug(isDebug: Boolean) {
        logger.setDebugLogging(isDebug)
    }

    /**
     * An invalid primary account returns false straight away, and then no duplicate account is
     * processed either.
     */
    override fun shouldTrack(event: Event, metaData: MetaData): Boolean {
        var shouldTrack = isAccountValid(primaryAccount)
        if(!shouldTrack) return false
        // Passing true lets only the primary account send the extra deeplink payload.
        shouldTrack = processEvent(event, metaData, primaryAccount, true)
        // Duplicate accounts are processed even when the primary one failed
        val passes = passesAccounts(event, metaData)
        return shouldTrack && passes
    }

    override fun getGuid(): String = staticInfo.guid

    override fun setCkaEnabled(value: Boolean) {
        this.ckaEnabled = value
    }

    override fun setSimInfoEnabled(value: Boolean) {
        this.simInfoEnabled = value
    }

    /**
     * Writes eleven keys named after the prefix, for example "sim1_mcc" and "sim1_rssi". Values
     * may be null because the map accepts Any?.
     */
    private fun putCellInfo(map: HashMap<String, Any?>, prefix: String, cellInfo: CellInfo) {
        map["${prefix}_mcc"] = cellInfo.mcc
        map["${prefix}_mnc"] = cellInfo.mnc
        map["${prefix}_pcell_id"] = cellInfo.primaryCellId
        map["${prefix}_cell_id"] = cellInfo.cellId
        map["${prefix}_loc_id"] = cellInfo.locationId
        map["${prefix}_cgi"] = cellInfo.cgi
        map["${prefix}_signal_pow"] = cellInfo.signalPower
        map["${prefix}_signal_qual"] = cellInfo.signalQuality
        map["${prefix}_ecno"] = cellInfo.ecno
        map["${prefix}_rssi"] = cellInfo.rssi
        map["${prefix}_sinr"] = cellInfo.sinr
    }

    /**
     * Groups the advertising id, Android id and GUID under the single "deviceid_list" key.
     */
    private fun deviceIdMap(advertisingId: String): Map<String, String> {
        val map = HashMap<String, String>()
        map["advertising_id"] = advertisingId
        map["android_id"] = staticInfo.androidId
        map["guid"] = staticInfo.guid
        return map
    }

    /**
     * Reads an acc or aid value that a "rat." event may have copied into the map. Returns null
     * when the key is absent, has an unsupported type or holds a non-numeric string; the caller
     * then falls back to the account's own id.
     */
    private fun toLongValue(map: MutableMap<String, Any?>, key: String): Long? {
        val value = map[key] ?: return null

        when (value) {
            is Int -> {
                return value.toLong()
            }
            is Long -> {
                return value
            }
            is String -> {
                try {
                    // A numeric string is written back as an Int, so "477" is sent as the number
                    // 477 and 477L is returned. A string such as "abc" reports an error and
                    // returns null.
                    val intValue = value.toInt()
                    map[key] = intValue
                    return intValue.toLong()
                } catch (e: NumberFormatException) {
                    Analytics.errorHandler?.invoke(
                        AnalyticsException(
                            "Values set for $key is an invalid number format",
                            e
                        )
                    )
                    logger.warn("The key \"$key\" was set to an invalid value of \"$value\". "
                        + "It must be a value which can be converted to an integer.")
                }
            }
            else -> {
                logger.warn("The value for key \"$key\" is an invalid type. "
                    + "It must be an integer, long," + "or a String which can be converted to an integer.")
            }
        }
        return null
    }

    /**
     * Returns false when the event name cannot be handled or a "loc" event has no data, or when
     * building or queuing the payload throws; otherwise it returns true.
     */
    private fun processEvent(
        event: Event,
        metaData: MetaData,
        account: RatTrackerFactory.RatAccount,
        reportReferenceModel: Boolean
    ): Boolean {
        val attributes = event.getAttributes()
        val map = HashMap<String, Any?>()
        // One instant is shared by every daysSince calculation in this event.
        val dateNow = Date()
        // Sets the payload using the parameter set we received with it.
        // "etype" is the only parameter which is common to all events.
        val etypeAttr = event.getName()
        // Individual branches below may replace this value, for example with "pv" or a name
        // without its "rat." prefix.
        map["etype"] = etypeAttr

        var referenceModel: ReferenceModel? = null
        var result = true
        var alternatePayload: String? = null

        when (etypeAttr) {
            "_rem_init_launch", "_rem_end_session", "_rem_discover_discoverpreview_visit",
            "_rem_discover_discoverpage_visit", "_rem_discover_discoverpreview_showmore" -> {
                // no extra fields
            }

            "_rem_login" -> {
                // "cp" is added only when a login method is present; otherwise the payload has no
                // "cp" at all.
                metaData.getLoginMethod()?.let {
                    val extra = HashMap<String, Any>()
                    extra["login_method"] = it.toString()
                    map["cp"] = extra
                }
            }

            "_rem_logout" -> {
                metaData.getLogoutMethod()?.let {
                    val extra = HashMap<String, Any>()
                    extra["logout_method"] = it.toString()
                    map["cp"] = extra
                }
            }

            "_rem_discover_discoverpreview_tap", "_rem_discover_discoverpage_tap" -> {
                // Tap events get "cp" only when prApp is present, while redirect events always get
                // "cp", even when it ends up empty.
                if (attributes.containsKey("prApp")) {
                    val extra = HashMap<String, Any?>()
                    extra["prApp"] = attributes["prApp"]
                    map["cp"] = extra
                }
            }

            "_rem_discover_discoverpage_redirect", "_rem_discover_discoverpreview_redirect" -> {
                val extra = HashMap<String, Any?>()
                if (attributes.containsKey("prApp")) {
                    extra["prApp"] = attributes["prApp"]
                }
                if (attributes.containsKey("prStoreUrl")) {
                    extra["prStoreUrl"] = attributes["prStoreUrl"]
                }
                map["cp"] = extra
            }

            "_rem_visit" -> {
                // Here we override the etype.
                map["etype"] = "pv"
                // With a reference model, the visit is reported as coming from outside the app and
                // lastPage is left unchanged. Without one, the page name and the previous page are
                // used.
                referenceModel = attributes["ref_model"] as ReferenceModel?
                if (referenceModel != null) {
                    map["ref"] = referenceModel.referrer
                    val extra = HashMap<String, Any>()
                    extra["ref_type"] = "external"
                    if (referenceModel.link.isNotEmpty()) {
                        extra["ref_link"] = referenceModel.link
                    }
                    if (referenceModel.component.isNotEmpty()) {
                        extra["ref_comp"] = referenceModel.component
                    }
                    referenceModel.extras?.let { extra.putAll(it) }
                    map["cp"] = extra
                } else {
                    var pgnValue = attributes["page_id"] as String?
                    val activity = metaData.currentActivity?.get()

                    // An explicit page_id wins; the activity class name is used only when page_id
                    // is missing.
                    if (pgnValue == null && activity != null) {
                        // fallback to use activity name.
                        pgnValue = activity.javaClass.name
                    }
                    map["pgn"] = pgnValue
                    val last = lastPage.get()
                    if (last != null) {
                        map["ref"] = last
                    }
                    // lastPage is updated even when pgnValue is null, which clears the referrer
                    // for the next visit.
                    lastPage.set(pgnValue)
                    val extra = HashMap<String, Any>()
                    extra["ref_type"] = metaData.refType
                    if (activity != null && activity.title != null) {
                        extra["title"] = activity.title
                    }
                    map["cp"] = extra
                }
            }

            "_rem_iam_impressions" -> {
                val extra = HashMap<String, Any?>()
                extra["impressions"] = attributes["impressions"]
                extra["campaign_id"] = attributes["campaign_id"]
                extra["subscription_id"] = attributes["subscription_id"]
                map["cp"] = extra
            }

            "loc" -> {
                // this is a special event associated with the location
                val data = attributes["loc"] as LocationData?
                if (data != null) {
                    // A LocationData sent with the event takes priority over the device location
                    // added later.
                    map["loc"] = data
                } else {
                    // in case there is no data for "loc" key, this is not a valid event
                    return false
                }
            }

            "_rem_install" -> {
                val extra = HashMap<String, Any?>()
                extra["app_info"] = staticInfo.getAppInfo()
                extra.putAll(staticInfo.getExtraInfo())
                map["cp"] = extra
            }

            "_rem_launch" -> {
                val extra = HashMap<String, Any>()
                // Days since the first and last use are both measured against dateNow.
                val daysSinceFirstUse = DateUtils.daysSince(metaData.getFirstUseDate(), dateNow)
                extra["days_since_first_use"] = daysSinceFirstUse
                val daysSinceLastUse = DateUtils.daysSince(metaData.getLastUseDate(), dateNow)
                extra["days_since_last_use"] = daysSinceLastUse
                map["cp"] = extra
            }

            "_rem_update" -> {
                // Add metadata info for "_rem_update" event along with custom parameter keys
                val extra = HashMap<String, Any>()
                extra["previous_version"] = metaData.getPreviousVersion()
                extra["launches_since_last_upgrade"] = metaData.getLaunchesSinceLastUpgrade()
                val daysSinceLastUpgrade = DateUtils.daysSince(metaData.getLastUpgradeDate(), dateNow)
                extra["days_since_last_upgrade"] = daysSinceLastUpgrade
                extra.putAll(staticInfo.getExtraInfo())
                map["cp"] = extra
            }

            else -> {
                // For example, "rat.click" becomes etype "click", and every attribute is copied to
                // the top level of the payload, where it can supply acc, aid, userid or easyid.
                if (etypeAttr.startsWith("rat.")) {
                    map.remove("etype")
                    // Parameters are already set except "etype"
                    val extraEtype = etypeAttr.replace("rat.", "")
                    map["etype"] = extraEtype
                    // Adds also the custom event parameters to the root of payload
                    map.putAll(attributes)
                } else if (etypeAttr.startsWith("_rem_push_")) {
                    // Push events send all attributes as "cp" except tracking_id; the copy leaves
                    // the event's own attributes unchanged.
                    val extra = attributes.toMutableMap()
                    extra.remove("tracking_id")
                    map["cp"] = extra
                } else if (etypeAttr.isNotEmpty() && etypeAttr[0] == '_') {
                    if (attributes.isNotEmpty()) {
                        map["cp"] = attributes
                    }
                } else {
                    // We cannot handle the event, so we just stop
                    return false
                }
            }
        }

       // Parameters below are applied to all events
        synchronized(staticInfo.getDateFormat()) {
            map["ltm"] = staticInfo.getDateFormat().format(metaData.getLocalTime())
        }
        map["cks"] = metaData.getCks()
        map["ckp"] = metaData.getCkp()
        map["gas"] = metaData.getGas()
        map["app_ver"] = metaData.getAppVersion()
        map["deviceid_list"] = deviceIdMap(metaData.getAdvertisingId())
        map["ua"] = "${staticInfo.getAppName()}/${metaData.getAppVersion()}"
        // The device location is used only when the event carries none
        val location = metaData.getLocation()
        // The device location is added only when the event branch did not already set "loc".
        if (map["loc"] == null && location != null) {
            map["loc"] = LocationData.fromLocation(location, null, null)
        }
        if (ckaEnabled) {
            map["cka"] = metaData.getAdvertisingId()
        }
        // Attributes copied by a "rat." event take priority over the userid from metaData.
        if (metaData.getUserId() != null && map["userid"] == null) {
            map["userid"] = metaData.getUserId()
        }
        val batteryLevel = device.getBatteryLevel()
        // A battery level of -1.0 is sent as an empty string; any other level, such as 0.85, is
        // sent as the string "0.85".
        map["mbat"] = if (batteryLevel != -1.0) batteryLevel.toString() else ""
        map["tzo"] = device.getTimeZoneOffset()
        map["res"] = device.getResolution()
        map["mos"] = device.getOsVersion()
        map["mori"] = device.getOrientation()
        map["dln"] = device.getDeviceLanguage()
        map["model"] = device.getModel()
        map["powerstatus"] = if (device.isPowerSaveMode()) 1 else 0
        map["online"] = device.getOnline()
        map["mcn"] = device.getMobileNetworkName()
        map["mcnd"] = device.getMobileNetworkDetail()

        val networkType = device.getNetworkType()
        // As with the battery level, -1 becomes an empty string instead of a number.
        map["mnetw"] = if (networkType != -1) networkType else ""

        val networkTypeDetail = device.getNetworkTypeDetail()
        map["mnetwd"] = if (networkTypeDetail != -1) networkTypeDetail else ""
        // Time is obtained in seconds
        map["ts1"] = event.getTimestamp() / 1000
        map["app_name"] = staticInfo.getAppName()
        map["ver"] = "10.0.0"

        // An acc from attributes of 0, a negative number or a non-numeric value is replaced by the
        // account's id; a positive value is kept.
        if (!isValidAcc(toLongValue(map, "acc"))) {
            map["acc"] = account.accountId
        }

        if (!isValidAid(toLongValue(map, "aid"))) {
            map["aid"] = account.applicationId
        }

        // Like userid, easyid is taken from metaData only when it is non-empty and no attribute
        // has already set it.
        val easyId = metaData.getEasyId()
        if (!easyId.isNullOrEmpty() && map["easyid"] == null) {
            map["easyid"] = metaData.getEasyId()
        }

        if (simInfoEnabled) {
            val mnoInfoMap = HashMap<String, Any?>()
            mnoInfoMap["device_mbat_volt"] = device.getBatteryVoltage()
            mnoInfoMap["device_mbat_temp"] = device.getBatteryTemperature()
            mnoInfoMap["device_baseband"] = device.getBasebandVersion()
            // Only the first two cells are reported, as sim1 and sim2; any further entries are
            // ignored.
            cellular.getCellInfoList().run {
                getOrNull(0)?.let { putCellInfo(mnoInfoMap, "sim1", it) }
                getOrNull(1)?.let { putCellInfo(mnoInfoMap, "sim2", it) }
            }
            device.getWifiInfo()?.let {
                mnoInfoMap["wifi_ssid"] = it.ssid
                mnoInfoMap["wifi_rssi"] = it.rssi
                mnoInfoMap["wifi_standard"] = it.standard
            }
            map["mno"] = mnoInfoMap
        }
        // Each SIM or network field is sent only when the device returns a value for it.
        device.isRoaming()?.let { map["isroam"] = it }
        device.getSimCarrierId()?.let { map["simcid"] = it }
        device.getSimCountryIso()?.let { map["simcn"] = it }
        device.getSimOperatorName()?.let { map["simopn"] = it }
        device.getSimOperator()?.let { map["simop"] = it }
        device.getNetworkOperatorName()?.let { map["netopn"] = it }
        device.getNetworkOperator()?.let { map["netop"] = it }

        try {
            // Builds the payload as needed
            val payload = gson.toJson(map)
            // Some events could trigger an additional deep link event which is also sent
            if (referenceModel != null && reportReferenceModel) {
                map["etype"] = "deeplink"
                map["acc"] = referenceModel.accountId
                map["aid"] = referenceModel.applicationId
                alternatePayload = gson.toJson(map)
            }
            // Payloads are queued while cookies are still being fetched, otherwise sent
            synchronized(pendingPayloads) {
                if (deliveryPending.get()) {
                    pendingPayloads.add(payload)
                    alternatePayload?.let { pendingPayloads.add(it) }
                } else {
                    eventDelivery.addEvent(payload)
                    alternatePayload?.let { eventDelivery.addEvent(it) }
                }
            }
        } catch (e: Exception) {
            Analytics.errorHandler?.invoke(
                AnalyticsException(
                    "The ${event.getName()} event is discarded due to " +
                            "unexpected payload creation issue.", e
                )
            )
            logger.error(e, "The ${event.getName()} event is discarded due to " +
                    "unexpected payload creation issue.")
            result = false
        }
        return result
    }

    /**
     * Returns false when any duplicate account is invalid or fails processEvent, but the loop
     * still processes the remaining accounts.
     */
    private fun passesAccounts(event: Event, metaData: MetaData): Boolean {
        var passes = true
        for (account in duplicateAccounts) {
            var handled = false
            if (isAccountValid(account)) {
                val filter = accountFilter
                if (filter != null) {
                    val accepted = filter.invoke(event.getName(), account.accountId)
                    // An event rejected by the filter counts as handled, so it does not fail the
                    // result.
                    handled = !accepted || processEvent(event, metaData, account, false)
                } else {
                    val excluded = account.nonDuplicatedEvents.contains(event.getName())
                    // Without a filter, events listed in nonDuplicatedEvents are skipped for this
                    // account and still count as handled.
                    handled = excluded || processEvent(event, metaData, account, false)
                }
            }
            // An invalid account or a failed duplicate marks the whole result as failed
            if (!handled) {
                passes = false
            }
        }
        return passes
    }

    /**
     * Both ids must be positive once converted to Long; an id of 0, for example, makes the account
     * invalid.
     */
    fun isAccountValid(account: RatTrackerFactory.RatAccount): Boolean =
        isValidAcc(account.accountId.toLong()) && isValidAid(account.applicationId.toLong())

    private fun isValidAcc(acc: Long?): Boolean = acc != null && acc > 0L
    private fun isValidAid(aid: Long?): Boolean = aid != null && aid > 0L
}
