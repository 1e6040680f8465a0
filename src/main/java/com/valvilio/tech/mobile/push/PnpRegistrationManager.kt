/*
 * Registers and unregisters this device's FCM token with the PNP backend, either on demand or
 * automatically from cached parameters. Public entry points set isRegistering or isUnregistering,
 * then pass the network work to BackgroundRunner.submit with a success lambda and a failure
 * lambda. The outcome is recorded in key-value storage inherited from PushManagerBase, under the
 * keys in the companion object. Registration parameters are persisted through RegistrationStorage
 * and mirrored in registrationModel, so autoRegister and autoUnregister can replay them later.
 * Every PNP call is built by buildRegistrationRequest, which picks the domain and client type from
 * clientType.
 */
package com.valvilio.tech.mobile.push

import android.content.Context
import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.valvilio.tech.mobile.push.api.PnpException
import com.valvilio.tech.mobile.push.model.RegistrationModel
import okhttp3.OkHttpClient
import org.json.JSONException
import unnamed.BackgroundRunner
import unnamed.ColorParser
import unnamed.MembershipType
import unnamed.PushApiClient
import unnamed.PushLogger
import unnamed.RegistrationStorage
import unnamed.RichPushSender
import unnamed.RpCookieRequest
import java.util.concurrent.Future

/**
 * PushNotificationPlatform registration manager.
 */
@SuppressWarnings(
    "LabeledExpression",
    "ReturnCount",
    "TooManyFunctions"
)
class PnpRegistrationManager : PushManagerBase {

    private val appContext: Context
    private val logger = PushLogger(PushManager::class.java.simpleName)

    /**
     * True while the SDK is registering the device to PNP.
     */
    var isRegistering = false

    /**
     * True while the SDK is unregistering the device from PNP.
     */
    var isUnregistering = false
    /**
     * This is sent only on the non-rae branch of buildRegistrationRequest.
     */
    private var membershipType = MembershipType.NON_MEMBER
    /**
     * This defaults to rae and is replaced in the constructor by a non-blank CLIENT_TYPE value
     * from storage. Any value other than CLIENT_TYPE_RAE routes requests to apicDomain.
     */
    private var clientType = CLIENT_TYPE_RAE
    private val pnpClientId: String
    private var pnpClientSecret: String
    private var raeDomain: String
    private var apicDomain: String
    private val okHttpClient: OkHttpClient
    private val pushDeviceTarget: PushDeviceTarget

    /**
     * This constructor only reorders its arguments and delegates to the constructor below, so both
     * share one setup path.
     */
    constructor(
        context: Context,
        pnpClientId: String,
        pnpClientSecret: String,
        raeDomain: String,
        apicDomain: String,
        gcmSenderId: String,
        firebaseMessaging: FirebaseMessaging?,
        pushDeviceTarget: PushDeviceTarget,
        okHttpClient: OkHttpClient
    ) : this(context, firebaseMessaging, pnpClientId, pnpClientSecret, raeDomain,
        apicDomain, gcmSenderId, pushDeviceTarget, okHttpClient)

    constructor(
        context: Context,
        firebaseMessaging: FirebaseMessaging?,
        pnpClientId: String,
        pnpClientSecret: String,
        raeDomain: String,
        apicDomain: String,
        gcmSenderId: String,
        pushDeviceTarget: PushDeviceTarget,
        okHttpClient: OkHttpClient
    ) {
        // appContext is assigned before init and fetchToken run. hasCachedRegistration and the
        // storage helpers depend on it.
        appContext = context
        init(context, firebaseMessaging, gcmSenderId, pnpClientId)
        fetchToken()
        this.pnpClientId = pnpClientId
        this.pnpClientSecret = pnpClientSecret
        this.raeDomain = raeDomain
        this.apicDomain = apicDomain
        this.pushDeviceTarget = pushDeviceTarget
        this.okHttpClient = okHttpClient
        // Only a non-blank stored client type overrides the default. A blank or null value keeps
        // rae.
        if (containsKey(CLIENT_TYPE)) {
            val type = getString(CLIENT_TYPE)
            if (!type.isNullOrBlank()) {
                clientType = type
            }
        }
        // This runs last, after every field it might use through buildRegistrationRequest has been
        // assigned.
        checkDeviceRegistration(pushDeviceTarget)
        logger.info("Instantiated")
    }

    // Returns true if registration parameters are cached, loading them from storage when needed
    private fun hasCachedRegistration(): Boolean {
        logger.info("${Thread.currentThread()} : RegisterParamsInCache: $registrationModel")
        // The stored model is loaded at most once while the in-memory copy is non-null.
        // setAccessToken and unregisterDevice null registrationModel so that this reloads it or
        // reports no cache.
        if (registrationModel == null) {
            registrationModel = RegistrationStorage.load(appContext)
        }
        logger.info("${Thread.currentThread()} : RegisterParamsInCache: $registrationModel")
        return registrationModel != null
    }

    /**
     * This overwrites any previous model with the current FCM token and persists it. The save
     * happens before the network call, so autoRegister can replay these parameters even if this
     * registration fails.
     */
    private fun cacheRegistrationRequest(
        accessToken: String,
        userId: String?,
        options: Map<String, Any?>?
    ) {
        logger.info(
            "${Thread.currentThread()} : cacheRequest() called with: accessToken = ${if (accessToken == null) null else "<redacted>"}, userId = $userId, options = $options "
        )
        logger.info("registrationModel = $registrationModel")
        registrationModel =
            RegistrationModel(accessToken, pnpClientId, pnpClientSecret, userId, currentToken, options)
        logger.info("registrationModel = $registrationModel")

        registrationModel?.let {
            RegistrationStorage.save(appContext, it)
        }
    }

    /**
     * The two branches differ only in domain, client type string and the member type field. For
     * example, clientType "apic" uses apicDomain and adds membershipType.
     */
    private fun buildRegistrationRequest(
        okHttpClient: OkHttpClient,
        fcmToken: String?,
        accessToken: String?,
        userId: String?
    ) = if (clientType == CLIENT_TYPE_RAE) {
        PushApiClient.newBuilder()
            .setHttpClient(okHttpClient)
            .setDomainUrl(raeDomain)
            .setClientId(pnpClientId)
            .setClientSecret(pnpClientSecret)
            .setDeviceId(fcmToken)
            .setAccessToken(accessToken)
            .setMemberId(userId)
            .setClientType("rae")
            .build()
    } else {
        PushApiClient.newBuilder()
            .setHttpClient(okHttpClient)
            .setDomainUrl(apicDomain)
            .setClientId(pnpClientId)
            .setClientSecret(pnpClientSecret)
            .setDeviceId(fcmToken)
            .setAccessToken(accessToken)
            .setMemberId(userId)
            .setClientType("apic")
            .setMemberType(membershipType)
            .build()
    }

    /**
     * Returns true if the SDK has already registered the device to PNP.
     *
     * @return true if already registered
     */
    val isRegistered: Boolean
        get() = !getString(FCM_LAST_REGISTERED_TOKEN).isNullOrBlank() &&
            TextUtils.equals(getString(FCM_LAST_REGISTERED_TOKEN), hashToken(currentToken))

    @Throws(PnpException::class, JSONException::class)
    private fun fetchPushTypeFromPnp(token: String): String {
        return buildRegistrationRequest(
            okHttpClient,
            currentToken,
            token,
            getString(FCM_LAST_REGISTERED_USER_ID)
        ).fetchProfile().body().getString(PUSH_TYPE)
    }

    /**
     * This returns the stored token when one exists or when a previous unregister has been
     * recorded. Otherwise it returns hashToken(currentToken), which makes unregisterToken's
     * comparison match and forces the unregister call. For example, with no stored token and no
     * flag, the hash is returned and checkStatus runs. After clearRegistrationState has run, the
     * flag is "yes" and the token is null, so null is returned and "Not registered" is logged.
     */
    private fun resolveRegistrationState(
        token: String?,
        currentToken: String
    ): String? {
        try {
            try {
                if (getString(FCM_DID_UNREGISTER_ONCE) != null || token != null) {
                    return token
                }
            } catch (e: ClassCastException) {
                // The flag may have been stored as a boolean
                if (getBoolean(FCM_DID_UNREGISTER_ONCE) || token != null) {
                    return token
                }
            }
        } catch (e: Throwable) {
            if (token == null) {
                logger.info("Current registration state is unknown: forcing un-registration")
                hashToken(currentToken)
            }
            throw e
        }
        logger.info("Current registration state is unknown: forcing un-registration")
        return hashToken(currentToken)
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    private fun handleRegistrationError(
        e: Exception,
        message: String,
        listener: ((Exception) -> Unit)?
    ) {
        // The message-wrapped exception goes to the global PushManager error handler, while the
        // per-call listener receives the original exception.
        logger.error(e, message)
        PushManager.getErrorHandler()?.invoke(PushManager.PnpException(message, e))
        listener?.invoke(e)
    }

    /**
     * token here is the FCM token returned by registerDevice, not the access token. Its hash is
     * what isRegistered later compares against.
     */
    private fun saveRegistrationState(
        token: String,
        userId: String?
    ) {
        putString(FCM_LAST_REGISTERED_TOKEN, ColorParser.hash(token))
        putString(FCM_PREVIOUS_DEVICE_ID, getDeviceId(token))
        putBoolean(RAT_IS_HASH_ENABLED, true)
        putString(FCM_LAST_REGISTERED_USER_ID, userId)
    }

    /**
     * Setting FCM_DID_UNREGISTER_ONCE makes resolveRegistrationState trust the now-null stored
     * token on later unregister attempts.
     */
    private fun clearRegistrationState() {
        putString(FCM_LAST_REGISTERED_TOKEN, null)
        putString(FCM_LAST_REGISTERED_USER_ID, null)
        putString(FCM_PREVIOUS_DEVICE_ID, null)
        putBoolean(RAT_IS_HASH_ENABLED, true)
        putString(FCM_DID_UNREGISTER_ONCE, KEY_YES)
    }

    @Throws(PnpException::class, JSONException::class)
    private fun cacheAndRegister(
        token: String,
        userId: String?,
        options: Map<String, Any?>?
    ): String {
        cacheRegistrationRequest(token, userId, options)
        return registerDevice(token, userId, options)
    }

    @Throws(PnpException::class, JSONException::class)
    private fun registerDevice(
        accessToken: String,
        userId: String?,
        options: Map<String, Any?>?
    ): String {
        // The FCM token is captured once, so the value checked, sent and returned is the same one
        // even if the property changes meanwhile.
        val currentToken = currentToken
        val lastRegisteredToken = getString(FCM_LAST_REGISTERED_TOKEN)

        // When notifications are blocked, a still-current registration is torn down through
        // autoUnregister. The exception is thrown in either case, so the caller's failure lambda
        // runs and no state is saved.
        if (shouldOptimizeRequests() && !areNotificationsEnabled()) {
            if (isRegistrationUnchanged(userId, currentToken, lastRegisteredToken)) {
                // Notifications now disabled, unregistering immediately
                autoUnregister()
            }
            throw IllegalStateException("App Notifications are blocked from Settings.")
        }

        // An unchanged registration returns early without a network call. It still returns the
        // token, so the caller's success path re-saves the state.
        if (isRegistrationUnchanged(userId, currentToken, lastRegisteredToken)) {
            logger.info("${Thread.currentThread()} : Device is already registered, so no further action is required")
            return currentToken
        }
        val builder = RpCookieRequest.builder()
        builder.setCookie(
            pushDeviceTarget.buildTagsJson(options, getString(RAT_LAST_REGISTERED_RP_COOKIE))
        )
        // The previous device id is attached only when a token was registered before.
        lastRegisteredToken?.run { builder.setToken(getDeviceId(this)) }

        buildRegistrationRequest(okHttpClient, currentToken, accessToken, userId).sendStatus(builder.build())
        logger.info("Proceed to call register API...")
        return currentToken
    }

    private fun onAutoRegistered(pushType: String, listener: (Boolean, Exception?) -> Unit) {
        RichPushSender.sendEvent("_rem_push_auto_register", currentToken, pnpClientId, pushType)
        logger.info("Auto registered, pushtype sent with event = $pushType")
        listener(true, null)
    }

    // Fetches the push type from PNP and reports the auto registration; an empty push type is sent on failure
    private fun notifyAutoRegistered(accessToken: String, listener: (Boolean, Exception?) -> Unit) {
        // listener(true, null) is reported whether or not the push type lookup succeeds. Only the
        // event payload differs.
        BackgroundRunner.submit({
            fetchPushTypeFromPnp(accessToken)
        }, { pushType: String ->
            onAutoRegistered(pushType, listener)
        }, { _: Exception ->
            onAutoRegistered("", listener)
        })
    }

    @Throws(PnpException::class, JSONException::class)
    private fun clearAndUnregister(
        token: String
    ): Void? {
        // Persisted parameters are cleared before the network call, so they are gone even if
        // unregistering fails.
        RegistrationStorage.clear(appContext)
        return unregisterToken(token)
    }

    @Throws(PnpException::class, JSONException::class)
    private fun unregisterToken(
        accessToken: String?
    ): Void? {
        val currentToken = currentToken
        val lastToken = resolveRegistrationState(
            getString(FCM_LAST_REGISTERED_TOKEN),
            currentToken
        )
        // The unregister request is sent only when the resolved state matches the current token's
        // hash. userId is passed as null because no member is tied to removal.
        if (TextUtils.equals(hashToken(currentToken), lastToken)) {
            logger.info("Unregistering FCM token $currentToken")
            buildRegistrationRequest(
                okHttpClient,
                currentToken,
                accessToken,
                null
            ).checkStatus()
        } else {
            logger.info("Not registered")
        }
        return null
    }

    /**
     * Register device to PNP with an optional user identifier and extra options.
     *
     * @param token the access token
     * @param userIdentifier the user identifier sent to PNP
     * @param options extra options for some fields
     * @param listener called when the token gets successfully registered with PNP
     * @param errorListener called when there is an error during registration
     */
    fun registerWithPnp(
        token: String,
        userIdentifier: String?,
        options: Map<String, Any?>?,
        listener: ((String) -> Unit)?,
        errorListener: ((Exception) -> Unit)?
    ): Future<String> {
        logger.info("${Thread.currentThread()} : Registering device at PNP...")
        // This flag is reset in both the success and the failure lambdas.
        isRegistering = true
        return BackgroundRunner.submit({
            cacheAndRegister(token, userIdentifier, options)
        }, { token: String ->
            saveRegistrationState(token, userIdentifier) // if registration success
            logger.info("${Thread.currentThread()} : Device has registered at PNP.")
            isRegistering = false
            listener?.invoke(token)
        }, { e: Exception ->
            handleRegistrationError(e, "Failed to register device at PNP.", errorListener)
            isRegistering = false
            // Request a new FCM token if none is stored
            val currentToken = getString(FCM_CURRENT_TOKEN)
            if (currentToken.isNullOrBlank()) {
                fetchToken()
            }
        })
    }

    /**
     * Auto register with cached parameters.
     *
     * @param listener called when the auto registration succeeds or failed
     */
    fun autoRegister(
        listener: (Boolean, Exception?) -> Unit
    ) {
        // With no cached parameters nothing is submitted, and the listener is never called.
        if (hasCachedRegistration()) {
            registrationModel?.let {
                logger.info("${Thread.currentThread()} : Trying to Auto Register...")
                BackgroundRunner.submit({
                    registerDevice(it.accessToken, it.userIdentifier, it.options)
                    // Update shared preference only after getting success response
                }, { result: String ->
                    saveRegistrationState(result, it.userIdentifier)
                    // State is saved before the push type lookup, so isRegistered is already true
                    // when the listener fires.
                    notifyAutoRegistered(it.accessToken, listener)
                }, { e: Exception ->
                    logger.error(e, "Auto register failed.")
                    val currentToken = getString(FCM_CURRENT_TOKEN)
                    if (currentToken.isNullOrBlank()) {
                        fetchToken()
                    }
                    listener(false, e)
                })
            }
        }
    }

    /**
     * Auto unregister with cached parameters.
     *
     * @param listener called when the auto un-registration succeeds or failed
     */
    fun autoUnregister(
        listener: ((Boolean, Exception?) -> Unit)? = null
    ) {
        // As with autoRegister, the listener is not called when nothing is cached. Unlike
        // unregisterDevice, a successful run leaves the persisted parameters in place.
        if (hasCachedRegistration()) {
            registrationModel?.let {
                logger.info("${Thread.currentThread()} : Trying to Auto Unregister...")
                BackgroundRunner.submit({
                    unregisterAutoToken(it)
                }, {
                    RichPushSender.sendEvent("_rem_push_auto_unregister", currentToken, pnpClientId)
                    // The stored registration keys are cleared only after the unregister call
                    // succeeds.
                    clearRegistrationState()
                    listener?.invoke(true, null)
                    logger.info("Auto unregister succeed.")
                }, { e: Exception ->
                    logger.error(e, "Auto unregister failed.")
                    listener?.invoke(false, e)
                })
            }
        }
    }

    @Throws(PnpException::class, JSONException::class)
    private fun unregisterAutoToken(model: RegistrationModel): Void? {
        return unregisterToken(model.accessToken)
    }

    /**
     * Clears the in-memory registration parameters and hands the access token to the registration storage.
     *
     * @param accessToken accessToken header
     */
    fun setAccessToken(
        accessToken: String
    ) {
        // Dropping the in-memory model forces the next hasCachedRegistration to load from
        // RegistrationStorage instead of reusing the stale copy.
        this.registrationModel = null
        RegistrationStorage.replaceAccessToken(appContext, accessToken)
    }

    /**
     * Unregisters the device from PNP using customised parameters.
     *
     * @param token the access token
     * @param listener called when the device gets successfully unregistered from PNP
     * @param errorListener called when there is an error during unregistration
     */
    override fun unregisterDevice(
        token: String,
        listener: (() -> Unit)?,
        errorListener: ((Exception) -> Unit)?
    ): Future<Void?> {
        logger.info("${Thread.currentThread()} : Unregistering device from PNP...")
        isUnregistering = true
        return BackgroundRunner.submit({
            clearAndUnregister(token)
        }, {
            // Both the stored keys and the in-memory model are cleared, so a later autoRegister or
            // autoUnregister finds no cached parameters.
            clearRegistrationState()
            registrationModel = null
            logger.info("${Thread.currentThread()} : Unregistered from PNP.")
            isUnregistering = false
            listener?.invoke()
        }, { e: Exception ->
            handleRegistrationError(e, "Failed to unregister from PNP.", errorListener)
            isUnregistering = false
        })
    }

    /**
     * Registers the device to PNP without user identifier and options.
     */
    override fun registerDevice(
        token: String,
        listener: ((String) -> Unit)?,
        errorListener: ((Exception) -> Unit)?
    ): Future<String> {
        // This and registerWithParams both delegate to registerWithPnp with a null user
        // identifier, so they share its flag handling and callbacks.
        return registerWithPnp(token, null, null, listener, errorListener)
    }

    /**
     * Registers the device to PNP with extra options and without user identifier.
     */
    override fun registerWithParams(
        token: String,
        options: Map<String, Any?>?,
        listener: ((String) -> Unit)?,
        errorListener: ((Exception) -> Unit)?
    ): Future<String> {
        return registerWithPnp(token, null, options, listener, errorListener)
    }

    /**
     * These are key names for the base class's key-value storage, plus the pushtype JSON field,
     * the "yes" flag value and the default client type.
     */
    companion object {
        private const val FCM_LAST_REGISTERED_TOKEN = "fcm.last_registered_token"
        private const val FCM_LAST_REGISTERED_USER_ID = "fcm.last_registered_user_id"
        private const val FCM_PREVIOUS_DEVICE_ID = "fcm.previous_device_id"
        private const val FCM_DID_UNREGISTER_ONCE = "fcm.did_unregister_once"
        private const val FCM_CURRENT_TOKEN = "fcm.current_token"
        private const val RAT_IS_HASH_ENABLED = "rat.is_hash_enabled"
        private const val RAT_LAST_REGISTERED_RP_COOKIE = "rat.last_registered_rp_cookie"
        private const val PUSH_TYPE = "pushtype"
        private const val KEY_YES = "yes"
        private const val CLIENT_TYPE = "client_type"
        private const val CLIENT_TYPE_RAE = "rae"
    }
}
