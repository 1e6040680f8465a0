/*
 * Value object around an optional session id: equals, hashCode and toString depend only on
 * sessionId, and a null id hashes to 0.
 */
package unnamed

class FirebaseSessionsData(val sessionId: String?) {  
    
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FirebaseSessionsData) {
            return false
        }
        return if (sessionId != other.sessionId) {
            false
        } else
            true
    }

    override fun hashCode(): Int {
        return sessionId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FirebaseSessionsData(sessionId=" + sessionId + ')'
    }


}
