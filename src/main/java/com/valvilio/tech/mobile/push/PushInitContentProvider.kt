/*
 * Initializes the push SDK when the content provider is created, reading its configuration from
 * manifest meta-data. onCreate takes the provider's context and calls initializePush. That method
 * reads the sender id, client id, client secret and two domains, using fixed defaults for empty
 * domains. It then validates the credentials, sets debug logging, installs PushManager and finally
 * starts PushStarter. The data overrides return null or zero.
 */
package com.valvilio.tech.mobile.push

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import unnamed.BackgroundRunner
import unnamed.PushStarter

/**
 * Integrates the Push SDK to the host application.
 *
 * The application binds to this content provider automatically when the application is created.
 */
class PushInitContentProvider(private val pushDeviceTarget: PushDeviceTarget? = null) : ContentProvider() {
    /**
     * Throws when the provider has no context, because the meta-data cannot be read without one.
     */
    override fun onCreate(): Boolean {
        val context: Context = context ?: throw IllegalStateException(
            "No application context found. PNP credentials cannot be retrieved!"
        )
        initializePush(context)
        // The return value reports whether the provider loaded; this code returns false after
        // initialization in every case.
        return false
    }

    private fun initializePush(context: Context) {
        // Load metadata from the android manifest.
        val gcmSenderId: String? =
            BackgroundRunner.getMetaDataString(context, "com.valvilio.tech.mobile.push.GcmSenderId")

        val pnpClientId: String? =
            BackgroundRunner.getMetaDataString(context, "com.valvilio.tech.mobile.push.PnpClientId")
        val pnpClientSecret: String? =
            BackgroundRunner.getMetaDataString(context, "com.valvilio.tech.mobile.push.PnpClientSecret")

        val raeDomainMeta: String? =
            BackgroundRunner.getMetaDataString(context, "com.valvilio.tech.mobile.push.RaeDomain")
        // TextUtils.isEmpty treats a missing and an empty RaeDomain alike, and both fall back to
        // the default.
        val raeDomain: String? = if (TextUtils.isEmpty(raeDomainMeta)) {
            "https://rae.example"
        } else {
            raeDomainMeta
        }

        val apicDomainMeta: String? =
            BackgroundRunner.getMetaDataString(context, "com.valvilio.tech.mobile.push.ApicDomain")
        // The same fallback applies to ApicDomain.
        val apicDomain: String? = if (TextUtils.isEmpty(apicDomainMeta)) {
            "https://apic.example"
        } else {
            apicDomainMeta
        }

        // Runs before install: a missing client id, secret or sender id throws here, so neither
        // install nor PushStarter is reached.
        validateCredentials(pnpClientId, pnpClientSecret, gcmSenderId)
        PushManager.setDebugLogging(
            BackgroundRunner.getMetaDataBoolean(context, "com.valvilio.tech.mobile.push.Debug")
        )

        // Once validation has passed, the credentials are non-empty and both domains are non-null,
        // so this check narrows the types for install.
        if (pnpClientId != null && pnpClientSecret != null && raeDomain != null && gcmSenderId != null &&
            apicDomain != null) {
            // install replaces any previous PushManager instance with a new RaePushManager built
            // from these values.
            PushManager.install(context, pnpClientId, pnpClientSecret, raeDomain, gcmSenderId,
                                apicDomain, pushDeviceTarget)
        }

        // PushStarter starts last, after PushManager is installed.
        PushStarter().start(context)
    }

    private fun validateCredentials(
        pnpClientId: String?,
        pnpClientSecret: String?,
        gcmSenderId: String?
    ) {
        // check throws IllegalStateException with this message when the condition is false; both
        // the client id and the secret must be non-empty.
        check(!TextUtils.isEmpty(pnpClientId) && !TextUtils.isEmpty(pnpClientSecret)) {
            "PNP credentials are invalid. Maybe you forgot to set com.valvilio.tech.mobile.push.PnpClientId and/or com.valvilio.tech.mobile.push.PnpClientSecret in your manifest as metadata?"
        }
        // The sender id must also be non-empty.
        check(!TextUtils.isEmpty(gcmSenderId)) {
            "The GCM Sender ID is not set. Maybe you forgot to set com.valvilio.tech.mobile.push.GcmSenderId in your manifest as metadata?"
        }
    }

    // The provider only initializes the SDK; the data operations do nothing.
    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }
}
