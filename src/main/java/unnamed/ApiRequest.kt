package unnamed

import okhttp3.FormBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * A call of the push API (PNP). Each is a form POST to `<domain>/pnp/android/<path>` carrying the
 * client credentials and this device's FCM token; the access token goes in the form for the "rae"
 * client type and in the Authorization header for "apic" (see [PushApiClient.execute]).
 */
abstract class ApiRequest(private val client: PushApiClient, private val path: String) {

    fun url(): String = client.domain.trimEnd('/') + "/pnp/android/" + path

    fun method(): String = "POST"

    fun body(): RequestBody = FormBody.Builder().apply {
        add("client_id", client.clientId.orEmpty())
        add("client_secret", client.clientSecret.orEmpty())
        add("device_id", client.deviceId.orEmpty())
        add("client_type", client.clientType)
        if (client.clientType != "apic") add("access_token", client.accessToken.orEmpty())
        else add("member_type", client.memberType.name)
        client.memberId?.let { add("user_id", it) }
        addFields(this)
    }.build()

    protected open fun addFields(form: FormBody.Builder) {}
}

/** Asks PNP for this device's push type (answer `{"pushtype": ...}`). */
class AccessTokenRequest(client: PushApiClient) : ApiRequest(client, "pushtype")

/** Unregisters this device. */
class StatusRequest(client: PushApiClient) : ApiRequest(client, "unregister")

/** Registers this device with its tags (the set_tags JSON) and its previous device id. */
class StatusRequestCallback(client: PushApiClient, private val cookieRequest: RpCookieRequest) :
    ApiRequest(client, "register") {
    override fun addFields(form: FormBody.Builder) {
        cookieRequest.cookie?.let { form.add("tags", it) }
        cookieRequest.token?.let { form.add("previous_device_id", it) }
    }
}

/** A checked JSON answer of the push API. */
class ApiResult(private val json: JSONObject) {
    fun body(): JSONObject = json
}

/** The extra parts of a registration: the set_tags body and the previous device id. */
class RpCookieRequest private constructor(val cookie: String?, val token: String?) {

    class Builder {
        private var cookie: String? = null
        private var token: String? = null

        fun setCookie(cookie: String?) = apply { this.cookie = cookie }

        fun setToken(token: String?) = apply { this.token = token }

        fun build() = RpCookieRequest(cookie, token)
    }

    companion object {
        fun builder() = Builder()
    }
}
