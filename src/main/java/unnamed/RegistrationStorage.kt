package unnamed

import android.content.Context
import android.util.Base64
import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Keeps the last registration request (serialized [RegistrationModel]) so that auto registration
 * can send it again.
 */
object RegistrationStorage {

    private const val KEY = "registration_model"

    private fun prefs(context: Context) =
        context.getSharedPreferences("${context.packageName}.push.registration", Context.MODE_PRIVATE)

    fun load(context: Context): RegistrationModel? {
        val stored = prefs(context).getString(KEY, null) ?: return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP))).use {
                it.readObject() as? RegistrationModel
            }
        } catch (e: IOException) {
            null
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun save(context: Context, model: RegistrationModel) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(model) }
        prefs(context).edit().putString(KEY, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
    }

    fun clear(context: Context) {
        prefs(context).edit().remove(KEY).apply()
    }

    /** Puts a refreshed access token in place of the stored one, so the next replay uses it. */
    fun replaceAccessToken(context: Context, accessToken: String) {
        load(context)?.let { save(context, it.copy(accessToken = accessToken)) }
    }
}
