/*
 * Builds a LoginManager from a Builder, using each supplied dependency or creating a default one
 * from the context. Construction order matters: token storage and the device id provider feed the
 * request client. The authenticator then uses that client, which also receives an internal auth
 * provider followed by every provider the builder lists. The getters return the assembled parts,
 * and readiness is delegated to the request client.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.RequestQueue;

import java.util.Map;

import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;
import jp.co.valvilio.sdtd.user.ui.VerificationActivity;

final class RaeSessionComponent extends LoginManager {
    private final Context context;
    private final ServerApi requestClient;
    private final FingerprintAuthenticator authenticator;
    private final ChallengerApi challengerApi;
    private final TokenStore tokenStorage;
    private final DeviceIdProvider deviceIdProvider;

    RaeSessionComponent(final LoginManager.Builder builder) {
        context = builder.context;
        // The staging flag selects the host for both this HTTPS domain and the challenger base
        // URL.
        final String url = new Uri.Builder()
                .scheme("https")
                .authority(builder.staging ? "stg.app.example" : "app.example")
                .build()
                .toString();
        // The request queue is used only to build a default request client.
        final RequestQueue queue = builder.requestQueue == null ? ServerApiFactory.createRequestQueue(context) : builder.requestQueue;
        tokenStorage = builder.tokenStorage == null ? TokenStores.getStore(context) : builder.tokenStorage;
        deviceIdProvider = builder.deviceIdProvider == null ? DeviceIdProviderFactory.create(context) : builder.deviceIdProvider;
        // Must follow tokenStorage and deviceIdProvider, since the default client is built from
        // them.
        requestClient = builder.requestClient == null ? ServerApiFactory.create(context, queue, tokenStorage, deviceIdProvider) : builder.requestClient;
        // Needs requestClient, so it must come after it.
        authenticator = builder.authenticator == null ? AuthenticatorFactory.create(context, requestClient) : builder.authenticator;
        challengerApi = builder.challengerApi == null ? ChallengerApiBuilder.newBuilder()
                .context(context)
                .baseUrl(builder.staging ? "https://stg-challenge.example/v1.0/" : "https://challenge.example/v1.0/")
                .clientId("CHALLENGER_CLIENT_ID")
                .build() : builder.challengerApi;
        // The internal provider is added under the key "user__internal_jid" before the builder's
        // providers.
        registerJid(url);

        for (final Map.Entry entry : builder.authProviders.entrySet()) {
            requestClient.addAuthProvider((String) entry.getKey(), (AuthProvider<?>) entry.getValue());
        }
    }

    private void registerJid(final String url) {
        requestClient.addAuthProvider("user__internal_jid", AuthProviderRAE.builder()
                .setClientCredentials("CLIENT_ID", AuthConfig.clientSecret)
                .setScopesFromString(AuthConfig.scopes)
                .setDomain(url)
                .build());
    }

    @Override
    public TokenStore getTokenStorage() {
        return tokenStorage;
    }

    @Override
    public ChallengerApi getChallengerApi() {
        return challengerApi;
    }

    @Override
    public FingerprintAuthenticator getAuthenticator() {
        return authenticator;
    }

    @Override
    public ServerApi getRequestClient() {
        return requestClient;
    }

    @Override
    public boolean isReady() {
        return getRequestClient().isReady();
    }

    @Override
    public Intent createVerificationIntent(final String userId) {
        // The verification intent carries userId as the "userId" extra.
        return new VerificationActivity.VerificationIntentBuilder(context).build().putExtra("userId", userId);
    }
}
