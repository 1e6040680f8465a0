package unnamed

import android.graphics.Color
import java.security.MessageDigest

/** Colour strings ("#RRGGBB", "#AARRGGBB") and the token hash of the push SDK. */
object ColorParser {

    fun parseColor(color: String): Int = Color.parseColor(color)

    fun parse(color: String): Int = Color.parseColor(color)

    fun getBytes(s: String): ByteArray = s.toByteArray(Charsets.UTF_8)

    /** SHA-256 of the token as lower-case hex; stored and compared with itself only. */
    fun hash(token: String): String =
        MessageDigest.getInstance("SHA-256").digest(getBytes(token)).joinToString("") { "%02x".format(it) }
}
