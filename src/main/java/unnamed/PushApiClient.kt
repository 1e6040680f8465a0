/*
 * Wraps an OkHttp client for calls to a push service. A Builder collects credentials and settings,
 * build() checks the required ones, and the resulting client runs ApiRequest objects
 * synchronously. fetchProfile, sendStatus and checkStatus each send a request through execute and
 * parse the body as a JSON object, falling back to an empty object when there is no response or
 * body. Identity and connection fields are fixed at construction, and an access token is optional
 * at build time but required by every execute call.
 */
package unnamed

import com.valvilio.tech.mobile.push.api.PnpException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException

class PushApiClient(builder: Builder) {

    /**
     * The type is nullable, but build() refuses to proceed without a client; a null client makes
     * execute return null instead of sending anything.
     */
    private val httpClient: OkHttpClient? = builder.httpClientValue

    val domain: String = builder.domainUrl
    val clientId: String? = builder.clientIdValue
    val clientSecret: String? = builder.clientSecretValue
    val deviceId: String? = builder.deviceIdValue

    var accessToken: String? = builder.accessTokenValue
        private set
    var clientType: String = builder.clientTypeValue
        private set
    var memberId: String? = builder.memberIdValue
        private set
    var memberType: MembershipType = builder.memberTypeValue
        private set

    fun execute(request: ApiRequest): Response? {
        // Checked on each call rather than in build(), since the builder lets the token stay
        // unset; a missing token fails with IllegalArgumentException.
        if (accessToken.isNullOrEmpty()) {
            throw IllegalArgumentException("Specify valid access token, it should not be null or empty")
        }

        val requestBuilder = Request.Builder()
                .url(request.url())
                .method(request.method(), request.body())

        // This is an exact, case-sensitive comparison. With the default client type "rae" no
        // Authorization header is added, and when one is added the token is sent as is, without
        // any prefix.
        if (clientType == "apic") {
            accessToken?.let { requestBuilder.addHeader("Authorization", it) }
        }

        // Call.execute blocks the calling thread until the response arrives. The Response goes
        // back to the caller, and the methods below read its body once as a string.
        return httpClient?.newCall(requestBuilder.build())?.execute()
    }

    @Throws(PnpException::class, JSONException::class)
    fun fetchProfile(): ApiResult {
        val response = execute(AccessTokenRequest(this))
        // A body that is not valid JSON makes the JSONObject constructor throw JSONException,
        // which is why this method declares it.
        val json = org.json.JSONObject(response?.body()?.string() ?: "{}")
        PnpResponseValidator.validate(json)

        return ApiResult(json)
    }

    @Throws(PnpException::class, JSONException::class)
    fun sendStatus(cookieRequest: RpCookieRequest?) {
        // With a null cookieRequest no request is sent and validation runs on an empty object.
        val response = cookieRequest?.let { execute(StatusRequestCallback(this, it)) }
        val json = org.json.JSONObject(response?.body()?.string() ?: "{}")
        PnpResponseValidator.validate(json)
    }

    @Throws(PnpException::class, JSONException::class)
    fun checkStatus() {
        val response = execute(StatusRequest(this))
        val json = org.json.JSONObject(response?.body()?.string() ?: "{}")

        // optInt yields 0 when statusCode is missing or not a number, so only an explicit 400
        // skips validation; an empty body is still validated.
        if (json.optInt("statusCode") != 400) {
            PnpResponseValidator.validate(json)
        }
    }

    class Builder {

        internal var httpClientValue: OkHttpClient? = null
            private set
        internal var accessTokenValue: String? = null
            private set
        internal var clientIdValue: String? = null
            private set
        internal var clientSecretValue: String? = null
            private set
        internal var deviceIdValue: String? = null
            private set
        internal var memberIdValue: String? = null
            private set
        internal var domainUrl = "https://push-api.example"
            private set
        internal var clientTypeValue = "rae"
            private set
        internal var memberTypeValue = MembershipType.NON_MEMBER
            private set

        fun setClientId(clientId: String?): Builder {
            this.clientIdValue = clientId
            return this
        }

        fun setClientSecret(clientSecret: String?): Builder {
            this.clientSecretValue = clientSecret
            return this
        }

        fun setDeviceId(deviceId: String?): Builder {
            this.deviceIdValue = deviceId
            return this
        }

        fun setAccessToken(accessToken: String?): Builder {
            this.accessTokenValue = accessToken
            return this
        }

        fun setDomainUrl(domain: String): Builder {
            this.domainUrl = domain
            return this
        }

        fun setHttpClient(httpClient: OkHttpClient?): Builder {
            this.httpClientValue = httpClient
            return this
        }

        fun setMemberId(memberId: String?): Builder {
            this.memberIdValue = memberId
            return this
        }

        fun setMemberType(memberType: MembershipType): Builder {
            this.memberTypeValue = memberType
            return this
        }

        fun setClientType(clientType: String): Builder {
            this.clientTypeValue = clientType
            return this
        }

        /**
         * Checks run in this order and report the first missing value. Access token, member id,
         * domain, client type and member type may stay null or at their defaults.
         */
        fun build(): PushApiClient {
            if (httpClientValue == null) throw IllegalArgumentException("OkHttpClient not set")
            if (clientIdValue == null) throw IllegalArgumentException("Client-Id not set")
            if (clientSecretValue == null) throw IllegalArgumentException("Client-Secret not set")
            if (deviceIdValue == null) throw IllegalArgumentException("Device-Id not set")

            return PushApiClient(this)
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
