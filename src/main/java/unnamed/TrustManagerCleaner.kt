/*
 * Lets OkHttp clean certificate chains by asking the platform X509TrustManagerExtensions to verify
 * a server chain for a host and return the chain it trusts. wrap builds one only when the
 * extensions accept the trust manager. Equality and hashing follow the identity of the wrapped
 * trust manager.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/** Cleans certificate chains with the platform [X509TrustManagerExtensions]. */
class TrustManagerCleaner(
    private val trustManager: X509TrustManager,
    private val x509TrustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {
    
    companion object {
        /** Returns null if [X509TrustManagerExtensions] can't be created for [trustManager]. */
        fun wrap(trustManager: X509TrustManager): TrustManagerCleaner? {
            // The X509TrustManagerExtensions constructor throws IllegalArgumentException for a
            // trust manager it cannot use; that case becomes null.
            val extensions = try { X509TrustManagerExtensions(trustManager) } catch (e: IllegalArgumentException) { null }
            return if (extensions != null) TrustManagerCleaner(trustManager, extensions) else null
        }
    }
    
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        try {
            @Suppress("UNCHECKED_CAST")
            val chainArray = (chain as List<X509Certificate>).toTypedArray()
            // The auth type is always "RSA". The returned list is the chain as the platform
            // verified it.
            return x509TrustManagerExtensions.checkServerTrusted(chainArray, "RSA", hostname)
        } catch (e: CertificateException) {
            // A CertificateException is turned into SSLPeerUnverifiedException with the same
            // message and the original as its cause.
            val peerUnverifiedException = SSLPeerUnverifiedException(e.message)
            peerUnverifiedException.initCause(e)
            throw peerUnverifiedException
        }
    }
    
    override fun equals(other: Any?): Boolean {
        // Compared by identity of trustManager, so two cleaners over one trust manager are equal
        // even when they hold different extensions objects. hashCode matches this through
        // identityHashCode.
        return other is TrustManagerCleaner && other.trustManager === trustManager
    }
    
    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
