/*
 * Keeps push registration state in a private SharedPreferences file and drives the device's
 * registration with the backend, while subclasses supply the register and unregister calls that
 * return Futures. init must run first, because every other method reads the context or preference
 * store it sets. fetchToken obtains an FCM token and stores it under "fcm.current_token", which
 * currentToken reads back. checkDeviceRegistration compares that token, hashed when
 * "rat.is_hash_enabled" is set, with the last registered values. It does this on BackgroundRunner,
 * and the two handler classes log the outcome. Device ids are either read from storage or derived
 * from the token.
 */
package com.valvilio.tech.mobile.push

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.StandInFcmToken
import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Future
import unnamed.BackgroundRunner
import unnamed.ColorParser
import unnamed.PushLogger

/**
 * A helper class that is responsible for communication between push library and device.
 * It will also take care of the registration flow to the backend.
 */
abstract class PushManagerBase {

    /**
     * Set by init and used as the prefix of the string that previousDeviceId hashes.
     */
    private var clientId: String? = null

    private lateinit var gcmSenderId:String
    private var firebaseMessaging: FirebaseMessaging? = null

    var registrationModel: RegistrationModel? = null
    /**
     * Defaults to true and is replaced only when init finds "is_optimize_reg_requests" stored;
     * shouldOptimizeRequests reports it.
     */
    private var optimizeRequests: Boolean = true

    private lateinit var context: Context
    private lateinit var pnpCache: SharedPreferences

    /**
     * Lets fetchToken return early while a request is pending; it is cleared when the task
     * completes, whether it succeeded or failed.
     */
    private var fetchingToken: Boolean = false

    private val logger = PushLogger(PushManager::class.java.simpleName)

    abstract fun registerWithParams(
        token: String,
        params: Map<String, Any?>?,
        onSuccess: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String>

    abstract fun registerDevice(
        token: String,
        onSuccess: ((String) -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<String>

    abstract fun unregisterDevice(
        token: String,
        onSuccess: (() -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): Future<Void?>

    /**
     * Checks if device is registered to the backend.
     */
    fun checkDeviceRegistration(pushDeviceTarget: PushDeviceTarget) {
        // The listener is set before scheduleSync is called, and the registration check runs only
        // when the target reports a cookie, which may be null.
        pushDeviceTarget.cookieListener = object : PushDeviceTarget.CookieListener {
            override fun onCookieReceived(rpCookie: String?) {
                // Stores the cookie, then re-sends registerDevice with the current token only when
                // the stored user id and stored token match the current token (hashed if enabled)
                // and the cookie is null; registerDevice gets no callbacks.
                val task = {
                    val token = currentToken
                    putString("rat.last_registered_rp_cookie", rpCookie)
                    if (isRegistrationUnchanged(
                            getString("fcm.last_registered_user_id"),
                            token,
                            getString("fcm.last_registered_token")
                        ) && rpCookie == null) {
                        registerDevice(token, null, null)
                    }
                }

                // The handlers passed here only log whether this check task itself succeeded or
                // threw.
                BackgroundRunner.submit(
                    task,
                    RegistrationSuccessHandler(this@PushManagerBase),
                    RegistrationErrorHandler(this@PushManagerBase)
                )
            }
        }
        pushDeviceTarget.scheduleSync()
    }

    /**
     * Returns null when the key is absent.
     */
    fun getString(key: String): String? {
        return pnpCache.getString(key, null)
    }

    /**
     * Storing null through SharedPreferences removes the key; apply writes asynchronously.
     */
    fun putString(key: String, value: String?) {
        pnpCache.edit()?.putString(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        pnpCache.edit().putBoolean(key, value).apply()
    }

    /**
     * Absent keys read as false, so flags such as hashing stay off until stored.
     */
    fun getBoolean(key: String): Boolean {
        return pnpCache.getBoolean(key, false)
    }

    fun containsKey(key: String): Boolean {
        return pnpCache.contains(key)
    }

    /**
     * Stored and compared token values use this form, so the hashing flag must be the same when
     * storing and when comparing.
     */
    fun hashToken(token: String): String {
        return if (getBoolean("rat.is_hash_enabled")) {
            ColorParser.hash(token)
        } else {
            token
        }
    }

    /**
     * With hashing on, the stored "fcm.previous_device_id" is returned (null if never stored);
     * otherwise the id is computed from the token by previousDeviceId.
     */
    fun getDeviceId(registeredFcmToken: String): String? {
        return if (getBoolean("rat.is_hash_enabled")) {
            getString("fcm.previous_device_id")
        } else {
            previousDeviceId(registeredFcmToken)
        }
    }

    // Empty before any token has been fetched.
    val currentToken: String
        get() = getString("fcm.current_token") ?: ""

    /**
     * Must be the first call: it assigns the lateinit context and preference store, without which
     * every accessor throws.
     */
    fun init(ctx: Context, firebaseMessaging: FirebaseMessaging?, gcmSenderId: String, clientId: String) {
        context = ctx
        pnpCache = ctx.getSharedPreferences("${ctx.packageName}.push", Context.MODE_PRIVATE)
        this.gcmSenderId = gcmSenderId
        this.firebaseMessaging = firebaseMessaging
        this.clientId = clientId

        if (containsKey("is_optimize_reg_requests")) {
            optimizeRequests = getBoolean(("is_optimize_reg_requests"))
        }
    }

    fun shouldOptimizeRequests(): Boolean {
        return optimizeRequests
    }

    /**
     * True only when userId equals the stored last registered user id and tokenHash equals
     * hashToken(currentFcmToken); TextUtils.equals counts two nulls as equal.
     */
    fun isRegistrationUnchanged(userId: String?, currentFcmToken: String, tokenHash: String?): Boolean {
        return TextUtils.equals(userId, getString("fcm.last_registered_user_id")) &&
            TextUtils.equals(tokenHash, hashToken(currentFcmToken))
    }

    fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Returns at once if a request is already running; otherwise it starts one from
     * firebaseMessaging, or from StandInFcmToken when none was given.
     */
    fun fetchToken() {
        if (fetchingToken) return
        fetchingToken = true
        (firebaseMessaging?.token ?: StandInFcmToken.getToken(context)).addOnSuccessListener {
            // Only a successful result is stored; a failure leaves the previous
            // "fcm.current_token" in place.
            storeCurrentToken(it)
        }.addOnCompleteListener {
            // Runs on success and failure alike, so the guard is always released.
            clearFetchingToken(it)
        }
    }

    fun previousDeviceId(registeredFcmToken: String, algo: String = "SHA-256"): String? {
        return try {
            val digest = MessageDigest.getInstance(algo)
            val digestBytes = digest.digest(ColorParser.getBytes("$clientId@android:$registeredFcmToken"))
            Base64.encodeToString(digestBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }

    private fun storeCurrentToken(token: String) {
        putString("fcm.current_token", token)
    }

    private fun clearFetchingToken(task: Task<String?>) {
        fetchingToken = false
    }

    companion object {
        /**
         * Gives the handler classes in this package access to the private logger.
         */
        fun getLogger(pushManagerBase: PushManagerBase): PushLogger {
            return pushManagerBase.logger
        }
    }
}
