// DataCollectionStatus is Kotlin-internal in firebase-sessions, as this class is there.
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import com.google.firebase.sessions.DataCollectionStatus

/**
 * Immutable holder of six session properties; equals, hashCode and toString all cover every one of
 * them.
 */
class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: DataCollectionStatus,
    val firebaseInstallationId: String
) {

    /**
     * Compares the properties in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SessionInfo) {
            return false
        }
        if (sessionId != other.sessionId) {
            return false
        }
        if (firstSessionId != other.firstSessionId) {
            return false
        }
        if (sessionIndex != other.sessionIndex) {
            return false
        }
        if (eventTimestampUs != other.eventTimestampUs) {
            return false
        }
        if (dataCollectionStatus != other.dataCollectionStatus) {
            return false
        }
        return if (firebaseInstallationId != other.firebaseInstallationId) {
            false
        } else true
    }
    
    /**
     * Folds the six hashes left to right as h * 31 + next, so equal objects hash equally. A new
     * property must be added here and in equals together.
     */
    override fun hashCode(): Int {
        return (((((sessionId.hashCode() * 31 + firstSessionId.hashCode()) * 31 + sessionIndex.hashCode()) * 31 + 
                 eventTimestampUs.hashCode()) * 31 + dataCollectionStatus.hashCode()) * 31 + 
                 firebaseInstallationId.hashCode())
    }

    /**
     * Prints every property in declaration order inside SessionInfo(...).
     */
    override fun toString(): String {
        return "SessionInfo(sessionId=" + sessionId +
                ", firstSessionId=" + firstSessionId +
                ", sessionIndex=" + sessionIndex +
                ", eventTimestampUs=" + eventTimestampUs +
                ", dataCollectionStatus=" + dataCollectionStatus +
                ", firebaseInstallationId=" + firebaseInstallationId +
                ')'
    }
}
