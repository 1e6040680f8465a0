/*
 * Sets up the sign-in module once and serves it through a single static instance. The Builder
 * collects the options, and build() creates the concrete component, attaches a session and an
 * account store, and publishes the result as the instance. Several getters are aliases that return
 * the same object under another name. Every accessor depends on build() having run first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the sign-in module. The app builds it once with {@link #builder(Context)}; then
 * {@link #getInstance()} (Kotlin: {@code LoginManager.instance}) gives the session, the login
 * service and the stored accounts.
 */
public abstract class LoginManager {
    /**
     * Set by Builder.build(). Each build replaces it, so the last manager built wins.
     */
    public static LoginManager instance;

    private Session session;
    private AccountStore accountStore;

    public static LoginManager getInstance() {
        // Reading the instance before any build() throws here, rather than returning null.
        if (instance == null) {
            throw new IllegalStateException("LoginManager.builder(context)...build() was not called");
        }
        return instance;
    }

    public static LoginManager instance() {
        return getInstance();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public abstract TokenStore getTokenStorage();

    public abstract ChallengerApi getChallengerApi();

    public abstract FingerprintAuthenticator getAuthenticator();

    public abstract ServerApi getRequestClient();

    public abstract boolean isReady();

    public abstract Intent createVerificationIntent(String userId);

    public Session getSession() {
        return session;
    }

    public boolean isLoggedIn() {
        // session is set only in build(), so it is non-null for every manager that getInstance
        // returns.
        return session.isLoggedIn();
    }

    public ServerApi getServerApi() {
        return getRequestClient();
    }

    public AccountStore getAccountApi() {
        return accountStore;
    }

    public AccountStore getCredentials() {
        return accountStore;
    }

    public FingerprintAuthenticator getFingerprintAuthenticator() {
        return getAuthenticator();
    }

    public ChallengerApi getChallengeHolder() {
        return getChallengerApi();
    }

    public static final class Builder {
        final Context context;
        boolean staging;
        RequestQueue requestQueue;
        TokenStore tokenStorage;
        DeviceIdProvider deviceIdProvider;
        ServerApi requestClient;
        FingerprintAuthenticator authenticator;
        ChallengerApi challengerApi;
        /**
         * A LinkedHashMap keeps providers in the order they were added; adding a second provider
         * for the same auth type replaces the first.
         */
        final Map<String, AuthProvider<?>> authProviders = new LinkedHashMap<>();

        Builder(Context context) {
            // Only the application context is kept, so the manager never holds on to an activity.
            this.context = context.getApplicationContext();
        }

        /**
         * Debug builds talk to the staging servers.
         */
        public Builder setDebug(boolean debug) {
            this.staging = debug;
            return this;
        }

        public Builder addProvider(String authType, AuthProvider<?> provider) {
            authProviders.put(authType, provider);
            return this;
        }

        public Builder setRequestQueue(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
            return this;
        }

        public LoginManager build() {
            // The component receives the whole builder, so the builder's fields must be set before
            // this call.
            final LoginManager manager = new RaeSessionComponent(this);
            manager.session = new DefaultSession(context);
            manager.accountStore = ServerApiFactory.accountStore(context);
            // The instance is published only after the session and account store are set, so
            // getInstance never hands out a manager without them.
            instance = manager;
            return manager;
        }
    }
}
