/*
 * Handles device registration and unregistration for push notifications by forwarding each request
 * to a PnpRegistrationManager delegate and adding one recovery path on top. When a failure message
 * reports an invalid access token, it asks tokenCallback for a fresh token and repeats the same
 * operation with it. initialize() brings the registration state in line with whether notifications
 * are enabled, starting an automatic register or unregister unless one is already running. The
 * secondary constructor supplies defaults: a FirebaseMessaging built by the companion factory, a
 * new PushDeviceTarget when none is given, and a new OkHttpClient.
 */
package com.valvilio.tech.mobile.push

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.OkHttpClient
import java.util.concurrent.Future
import unnamed.PushLogger

/**
 * This class handles the registration and un-registration of devices
 * with the RAE platform.
 */
internal class RaePushManager(
    context: Context,
    pnpClientId: String,
    pnpClientSecret: String,
    raeDomain: String,
    gcmSenderId: String,
    apicDomain: String,
    firebaseMessaging: FirebaseMessaging?,
    pushDeviceTarget: PushDeviceTarget,
    okHttpClient: OkHttpClient
) : PushManager() {

    companion object FirebaseMessagingFactory {
        private var sdkName = "RAKUTEN_PUSH_SDK"

        /**
         * With no FirebaseApp present, the default app is initialized using the package name as
         * application id. Otherwise a second app, named by getSdkName(), is created from the
         * application id, project id and API key of the first listed app, leaving that existing
         * app as it is.
         */
        private fun buildFirebaseMessaging(context: Context, gcmSenderId: String): FirebaseMessaging? {
            val optionsBuilder = FirebaseOptions.Builder()
                .setGcmSenderId(gcmSenderId)
            val firebaseApp = if (FirebaseApp.getApps(context).isEmpty()) {
                optionsBuilder.setApplicationId(context.packageName)
                    .setApiKey("none")
                FirebaseApp.initializeApp(context, optionsBuilder.build())
            } else {
                // a separately named app is created from the options of the existing one
                val defaultOptions = FirebaseApp.getApps(context)[0].options
                optionsBuilder.setApplicationId(defaultOptions.applicationId)
                    .setProjectId(defaultOptions.projectId)
                    .setApiKey(defaultOptions.apiKey)
                FirebaseApp.initializeApp(context, optionsBuilder.build(), getSdkName())
            }
            return firebaseApp.get(FirebaseMessaging::class.java)
        }

        fun getSdkName() = sdkName
    }

    private val logger = PushLogger(PushManager::class.java.simpleName)

    private val delegate = PnpRegistrationManager(
        context,
        pnpClientId,
        pnpClientSecret,
        raeDomain,
        apicDomain,
        gcmSenderId,
        firebaseMessaging,
        pushDeviceTarget,
        okHttpClient
    )

    private var apiType: ApiType = ApiType.PushManagerAPITypeRAE

    constructor(
        context: Context,
        pnpClientId: String,
        pnpClientSecret: String,
        raeDomain: String,
        gcmSenderId: String,
        apicDomain: String,
        pushDeviceTarget: PushDeviceTarget?
    ) : this(
        context,
        pnpClientId,
        pnpClientSecret,
        raeDomain,
        gcmSenderId,
        apicDomain,
        buildFirebaseMessaging(context, gcmSenderId),
        pushDeviceTarget ?: PushDeviceTarget(),
        OkHttpClient.Builder().build()
    )

    /**
     * Does nothing unless the delegate reports shouldOptimizeRequests(). The isRegistering and
     * isUnregistering checks stop a second automatic request from starting while one is still
     * pending.
     */
    override fun initialize() {
        if (delegate.shouldOptimizeRequests()) {
            logger.debug("${Thread.currentThread()} : syncOptInOptOut() called...")
            when {
                delegate.areNotificationsEnabled() -> {
                    if (!delegate.isRegistering && !isRegistered()) {
                        autoRegister()
                    }
                }
                else -> {
                    if (!delegate.isUnregistering && isRegistered()) {
                        autoUnregister()
                    }
                }
            }
        }
    }

    override fun registerDevice(
        jwtToken: String,
        onToken: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String> {
        // The returned Future belongs to the first attempt only. A retry after a token refresh
        // calls registerDevice again with the new token as the JWT and starts a separate request,
        // and a null refreshed token ends the attempt without calling onError.
        return delegate.registerDevice(jwtToken, onToken) { e ->
            handleRegisterError(
                e,
                { accessToken -> if (accessToken != null) registerDevice(accessToken, onToken, onError) },
                onError
            )
        }
    }

    override fun registerWithParams(
        jwtToken: String,
        options: Map<String, Any?>?,
        onToken: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String> {
        // This delegate may report a null error, and a null error is ignored here.
        return delegate.registerWithParams(jwtToken, options, onToken) { e ->
            e?.let {
                handleRegisterError(
                    it,
                    { accessToken ->
                        if (accessToken != null) registerWithParams(accessToken, options, onToken, onError)
                    },
                    onError
                )
            }
        }
    }

    override fun unregisterDevice(
        jwtToken: String,
        onSuccess: (() -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<Void?> {
        logger.debug("Un-registering for push notifications")
        return delegate.unregisterDevice(
            jwtToken,
            onSuccess
        ) { e ->
            e?.let {
                handleRegisterError(
                    it,
                    { accessToken -> if (accessToken != null) unregisterDevice(accessToken, onSuccess, onError) },
                    onError
                )
            }
        }
    }

    /**
     * Splits the message on commas: the first part must contain "access token" and the second
     * "invalid_token". For example, "access token rejected, invalid_token" triggers a token fetch,
     * while a message with no comma has no second part and goes to onError. A null message, or a
     * null tokenCallback on the refresh path, reaches neither callback.
     */
    private fun handleRegisterError(
        exception: Exception,
        onToken: (String?) -> Unit,
        onError: ((Exception) -> Unit)? = null
    ) {
        exception.message?.split(",")?.let {
            if (it[0].contains("access token") &&
                it.getOrNull(1)?.contains("invalid_token") == true
            ) {
                tokenCallback?.fetchToken(onToken)
            } else {
                onError?.invoke(exception)
            }
        }
    }

    private fun autoRegister() {
        // Automatic calls take no JWT argument, so a refreshed token is first stored in the
        // delegate with setAccessToken and the call then repeats itself. This continues for as
        // long as each failure is an invalid-token error and each refresh returns a non-null
        // token. Other errors are dropped, because no onError is passed.
        delegate.autoRegister { registered: Boolean, exception: Exception? ->
            when {
                registered -> {
                    logger.debug("${Thread.currentThread()} : syncOptInOptOut : Auto Registered")
                    enabledCallback?.onEnabledChanged(true)
                }
                else -> exception?.let {
                    // auto retry is only performed after an invalid access token was refreshed.
                    handleRegisterError(
                        exception,
                        { newToken ->
                            if (newToken != null) {
                                delegate.setAccessToken(newToken)
                                logger.error(exception, "Retrying Auto register ...")
                                autoRegister()
                            }
                        }
                    )
                }
            }
        }
    }

    private fun autoUnregister() {
        // Same retry scheme as autoRegister, and on success it reports false to enabledCallback.
        delegate.autoUnregister { unregistered: Boolean, exception: Exception? ->
            when {
                unregistered -> {
                    logger.debug("${Thread.currentThread()} : syncOptInOptOut : Auto Unregistered")
                    enabledCallback?.onEnabledChanged(false)
                }
                else -> exception?.let {
                    // auto retry is only performed after an invalid access token was refreshed.
                    handleRegisterError(
                        exception,
                        { newToken ->
                            if (newToken != null) {
                                delegate.setAccessToken(newToken)
                                logger.error(exception, "Retrying Auto unregister ...")
                                autoUnregister()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Reads the delegate's current flag, which initialize() uses to decide between auto-register
     * and auto-unregister.
     */
    fun isRegistered(): Boolean {
        return delegate.isRegistered
    }
}
