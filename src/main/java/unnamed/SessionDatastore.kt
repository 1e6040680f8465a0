/*
 * Session id storage, fetched from the default Firebase app's registered components.
 */
package unnamed

import com.google.firebase.Firebase
import com.google.firebase.app

internal interface SessionDatastore {
    fun getSessionId(): String?

    fun setSessionId(v: String?)

    companion object {
        fun getDatastore(): SessionDatastore {
            return Firebase.app[SessionDatastore::class.java]
        }
    }
}
