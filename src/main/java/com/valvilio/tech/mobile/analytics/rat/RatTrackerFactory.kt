/*
 * Builds the analytics tracker from manifest meta-data and a bundled JSON asset. createTracker
 * configures logging, resolves and persists the endpoint, validates the primary account, loads the
 * extra accounts to duplicate events to, and passes all of it to RatTracker.create. Invalid IDs
 * are logged, and they throw only in debuggable apps.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.valvilio.tech.mobile.analytics.Analytics
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.Tracker
import com.valvilio.tech.mobile.analytics.TrackerFactory
import unnamed.AnalyticsLogger as RatLogger
import unnamed.RatTracker

class RatTrackerFactory : TrackerFactory {

    companion object {
        private const val ENDPOINT_PROD_URL = "https://rat.analytics.example/"
        private const val META_ACCOUNT_ID = "com.valvilio.tech.mobile.analytics.RATAccountId"
        private const val META_APP_ID = "com.valvilio.tech.mobile.analytics.RATApplicationId"
        private const val META_ENDPOINT = "com.valvilio.tech.mobile.analytics.RATEndpoint"
        internal const val PREF_DEFAULT_ENDPOINT = "default_endpoint"
        private const val CONFIG_FILE_NAME = "rakuten-analytics.json"
        private const val META_TRACK_ADVERTISING_ID =
            "com.valvilio.tech.mobile.analytics.TrackAdvertisingId"
        private const val META_TRACK_MNO_PARAMS = "com.valvilio.tech.mobile.analytics.TrackMnoParams"
    }

    private val logger = RatLogger()

    /**
     * Logging is configured before any ID validation so that errors are logged at these settings,
     * and the primary account must exist before duplicates are loaded because it is filtered out
     * of them.
     */
    override fun createTracker(context: Context): Tracker {
        // Initialize common dependencies
        val config = ManifestMetadata(context)

        RatLogger.setDebugEnabled(config.isDebugLogEnabled)
        logger.run {
            setDebugEnabled(config.isDebugLogEnabled)
            setLevel(Log.ERROR)
        }

        // With isIntegrative false, an empty manifest endpoint never throws here; it resolves to
        // the production URL instead.
        val endpoint = resolveEndpoint(
            config,
            false,
            ENDPOINT_PROD_URL
        )

        // Save the default endpoint value to preferences.
        PreferenceHelper.saveString(
            context,
            context.packageName + ".rat.endpoint",
            PREF_DEFAULT_ENDPOINT,
            endpoint
        )

        // Create the primary RatAccount for the given context
        val primaryAccount = createPrimaryAccount(
            context,
            config
        )

        // Load any duplicate accounts other than the primary RatAccount.
        val duplicateAccounts = loadDuplicateAccounts(
            context,
            primaryAccount
        )

        // Prepare the RatConfig
        val configuration = RatTrackerImpl.RatConfig(
            endpoint,
            primaryAccount,
            duplicateAccounts
        )

        // Combine the configuration and context to produce the tracker
        val tracker = RatTracker.create(
            context,
            configuration
        ).also {
            // Advertising-ID tracking is on unless the manifest turns it off; SIM info tracking is
            // off unless the manifest turns it on.
            it.setCkaEnabled(config.isTrackAdvertisingId)
            it.setSimInfoEnabled(config.isTrackMnoParams)
        }
        return tracker
    }

    /**
     * Reads and parses the JSON asset and returns its duplicate accounts without repeats and
     * without the primary account, checking each account's IDs along the way.
     */
    internal fun loadDuplicateAccounts(
        context: Context,
        primaryAccount: RatAccount
    ): List<RatAccount> = try {
        val jsonString = context.assets.open(CONFIG_FILE_NAME).bufferedReader().use {
            it.readText()
        }

        val configType = RatAnalyticsConfigTypeToken().type
        // Gson returns null for an empty document, so a blank asset falls back to an empty config
        // and yields no duplicates.
        val ratAnalyticsConfig = Gson().fromJson<RatAnalyticsConfig>(jsonString, configType)
        (ratAnalyticsConfig ?: RatAnalyticsConfig()).ratDuplicateAccounts
            .toSet()
            .filterNot { ratAccount ->
                validateIds(
                    context,
                    ratAccount.accountId,
                    ratAccount.applicationId,
                    section = "Duplicate events across multiple RAT Accounts"
                )
                // validateIds is called only for its check; this comparison is the lambda's
                // result, so only the primary account is dropped. Before that, toSet keeps the
                // first of any entries with equal IDs, so two (5, 7) entries become one.
                ratAccount == primaryAccount
            }
            .toList()
    } catch (exception: Exception) {
        // An IllegalStateException from validateIds passes through unchanged, and parse errors are
        // rethrown with a pointer to the expected format; other failures, such as a missing asset,
        // go to the error handler if one is set and yield an empty list.
        when (exception) {
            is JsonParseException -> throw IllegalArgumentException(
                "Malformed JSON element.\n" +
                        "See the required JSON format in `Duplicate events across multiple RAT Accounts` section in https://docs.analytics.example/android-analytics/",
                exception
            )
            is IllegalStateException -> throw exception
            else -> Analytics.errorHandler?.invoke(
                AnalyticsException("Load RAT Analytics config file failed.", exception)
            )
        }
        arrayListOf()
    }

    /**
     * Returns the manifest endpoint when it is set and prodUrl otherwise; an empty endpoint throws
     * only when isIntegrative is true, so "" with isIntegrative false gives prodUrl.
     */
    internal fun resolveEndpoint(
        manifest: ManifestMetadata,
        isIntegrative: Boolean,
        prodUrl: String
    ) = (manifest.endpoint.also { endpoint ->
        if (endpoint.isEmpty() && isIntegrative) {
            throw IllegalArgumentException(
                "RAT endpoint is required and was not set in build config."
            )
        }
    }.ifEmpty { prodUrl })

    /**
     * Validation runs as a side effect while the account is built; outside debuggable apps, an
     * invalid ID is only logged and the account still carries it.
     */
    internal fun createPrimaryAccount(
        context: Context,
        manifest: ManifestMetadata
    ) = RatAccount(
        accountId = manifest.accountId.also { id ->
            validateIds(
                context,
                id,
                manifest.applicationId,
                section = "Requirements"
            )
        },
        applicationId = manifest.applicationId
    )

    private fun validateIds(
        context: Context,
        accountId: Int,
        applicationId: Int,
        section: String
    ) {
        // This parses as (flags and FLAG_DEBUGGABLE) != 0 because infix and binds tighter than !=,
        // so it is true only for debuggable builds.
        val throwIfInvalid = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        fun requirePositiveId(
            id: Int,
            message: String
        ) {
            if (id <= 0) {
                logger.logError(message)
                if (throwIfInvalid) throw IllegalStateException(message)
            }
        }

        requirePositiveId(
            accountId,
            "Invalid, non-positive RAT account ID value $accountId \uD83D\uDE22\nSee $section section in https://docs.analytics.example/android-analytics/"
        )
        requirePositiveId(
            applicationId,
            "Invalid, non-positive RAT application ID value $applicationId \uD83D\uDE22\nSee $section section in  https://docs.analytics.example/android-analytics/"
        )
    }

    internal class RatAnalyticsConfigTypeToken : TypeToken<RatAnalyticsConfig>() {}

    /**
     * Equality and hashing use only the two IDs, so an account read from JSON with a non-empty
     * event list still equals the primary account, whose list is empty.
     */
    data class RatAccount(
        @SerializedName("ratAccountIdentifier")
        val accountId: Int,
        @SerializedName("ratAppIdentifier")
        val applicationId: Int,
        @SerializedName("ratNonDuplicatedEventsList")
        val nonDuplicatedEvents: Set<String> = mutableSetOf()
    ) {

        override fun equals(other: Any?) = other is RatAccount &&
                accountId == other.accountId &&
                applicationId == other.applicationId

        /**
         * For example, accountId 5 and applicationId 7 give 31 * 5 + 7 = 162, and accounts that
         * are equal by their two IDs share a hash.
         */
        override fun hashCode() = (31 * accountId) + applicationId
    }

    data class RatAnalyticsConfig(
        @SerializedName("ratDuplicateAccounts")
        val ratDuplicateAccounts: List<RatAccount> = listOf()
    )

    internal class ManifestMetadata(
        context: Context
    ) {
        private val metadata: Bundle =
            context.packageManager.run {
                // The overload that takes a flags object exists from API 33 (Tiramisu); older
                // releases use the overload with int flags.
                val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                }
                // metaData is null when the manifest declares no meta-data entries, so an empty
                // Bundle stands in for it.
                appInfo.metaData ?: Bundle()
            }

        /**
         * Each getter reads the Bundle when accessed. A missing ID reads as 0, which validateIds
         * rejects, and a missing endpoint reads as empty, which resolveEndpoint replaces.
         */
        val accountId: Int
            get() = metadata.getInt(META_ACCOUNT_ID, 0)

        val applicationId: Int
            get() = metadata.getInt(META_APP_ID, 0)

        val endpoint: String
            get() = metadata.getString(META_ENDPOINT, "")

        val isDebugLogEnabled: Boolean
            get() = metadata
                .getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false)

        val isTrackAdvertisingId: Boolean
            get() = metadata
                .getBoolean(META_TRACK_ADVERTISING_ID, true)

        val isTrackMnoParams: Boolean
            get() = metadata
                .getBoolean(META_TRACK_MNO_PARAMS, false)
    }
}
