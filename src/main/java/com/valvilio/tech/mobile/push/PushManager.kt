package com.valvilio.tech.mobile.push

import android.content.Context
import unnamed.PushLogger

/**
 * Provides access to Push SDK methods.
 *
 * All these methods require [PushManager] to be installed first.
 *
 * [PushManager] is installed automatically when the application is created. If it's unable to be
 * installed due to unavailable app context, the Push SDK functionality will not work, and you
 * will encounter runtime errors if you call [PushManager] methods. You should not override this
 * unless you understand the consequence.
 */
abstract class PushManager : PushManagerBase() {

    @JvmField
    var tokenCallback: TokenCallback? = null

    @JvmField
    var enabledCallback: EnabledCallback? = null

    abstract fun initialize()

    companion object {

        // Never assigned here, so both getters return null unless set elsewhere.
        private var errorHandler: ((Exception) -> Unit)? = null

        // Holds the last installed manager; calling install again replaces it.
        private var instance: PushManager? = null
        fun getErrorHandler(): ((Exception) -> Unit)? {
            return errorHandler
        }

        // Identical to getErrorHandler; both return the same handler.
        fun getDefaultErrorHandler(): ((Exception) -> Unit)? {
            return getErrorHandler()
        }

        /**
         * Returns the instance of [PushManager].
         *
         * This method requires [PushManager] to be installed.
         *
         * @throws [SdkNotInitializedException] if [PushManager] is not yet installed.
         */
        @JvmStatic
        fun requireInstance(): PushManager {
            // Null until install has run, normally from PushInitContentProvider.
            if (instance == null) {
                throw SdkNotInitializedException(
                    "Push SDK was not initialized."
                )
            }
            return instance as PushManager
        }

        /**
         * This method installs [PushManager] with the given FCM Sender ID.
         *
         * @param appContext Current application context.
         * @param gcmSenderId GCM Sender ID.
         */
        fun install(
            appContext: Context,
            pnpClientId: String,
            pnpClientSecret: String,
            raeDomain: String,
            gcmSenderId: String,
            apicDomain: String,
            pushDeviceTarget: PushDeviceTarget?
        ) {
            instance = RaePushManager(
                appContext,
                pnpClientId,
                pnpClientSecret,
                raeDomain,
                gcmSenderId,
                apicDomain,
                pushDeviceTarget
            )
        }

        /**
         * Enable the traces of this [PushManager].
         */
        fun setDebugLogging(enabled: Boolean) {
            PushLogger.setEnabled(enabled)
        }
    }

    /**
     * Interface to register a callback for obtaining access token.
     *
     */
    interface TokenCallback {
        /**
         * The callback receives null when no token is available.
         */
        fun fetchToken(callback: (String?) -> Unit)
    }

    /**
     * Interface to register a callback for event when status of push notification changes between enabled and disabled.
     */
    interface EnabledCallback {
        fun onEnabledChanged(enabledStatus: Boolean)
    }

    enum class ApiType {
        PushManagerAPITypeRAE, PushManagerAPITypeAPIC
    }

    /**
     * An exception raised when there is an unexpected behavior when communicating to PNP endpoints.
     */
    class PnpException(message: String, cause: Throwable) : RuntimeException(message, cause)

    /**
     * An exception raised when you try to use [PushManager] without installing it first.
     */
    class SdkNotInitializedException(message: String) : RuntimeException(message)

    /**
     * An exception raised when token is not provided before tracking is called.
     */
    class PushTrackingException(message: String) : RuntimeException(message)
}
