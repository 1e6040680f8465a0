// Stand-in for the FCM registration token of FirebaseMessaging.getToken(), used where
// FirebaseMessaging cannot be had (no Firebase component registrars, no Play services, no network:
// Robolectric). It hands out one random token per app install through a Task that completes on a
// background thread, as Firebase's does.
package com.google.firebase.messaging

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.security.SecureRandom

object StandInFcmToken {

    fun getToken(context: Context): Task<String> {
        val source = TaskCompletionSource<String>()
        Thread {
            val prefs = context.getSharedPreferences("${context.packageName}.standin_fcm", Context.MODE_PRIVATE)
            val token = prefs.getString("token", null) ?: ByteArray(48).also { SecureRandom().nextBytes(it) }
                .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
                .also { prefs.edit().putString("token", it).apply() }
            source.setResult(token)
        }.start()
        return source.task
    }
}
