/*
 * Obtains, refreshes and revokes access tokens and fetches a tracking id and name info over
 * Volley, blocking the calling thread on a RequestFuture until each request answers or its timeout
 * runs out. A Builder checks the domain, client credentials, token type and scopes, and the
 * private constructor then builds a TokenClient and a NameClient on that domain and fixes every
 * setting, including a cache key made from them. fetchToken and refreshToken both turn the
 * server's TokenResult into an ApiResponse through wrapToken. Their failures, and those of
 * revokeToken, go through handleFailure, which turns certain engine error codes into
 * AuthFailureError. serialize and deserialize store and restore a TokenResult as JSON with the
 * same Gson setup, so the two must stay in step.
 */
package jp.co.valvilio.sdtd.user.auth;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.engine.model.GrantType;
import jp.co.valvilio.api.rae.engine.model.SolvedChallenge;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationException;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;
import lombok.SneakyThrows;

import unnamed.AbstractAuthProvider;
import unnamed.ApiResponse;
import unnamed.ChallengeData;
import unnamed.EasyIdRequests;
import unnamed.LoginManager;
import unnamed.NameClient;
import unnamed.NameInfo;
import unnamed.TokenClient;
import unnamed.TagLogger;

/**
 * Auth provider that obtains its tokens from the RAE engine API.
 */
public class AuthProviderRAE extends AbstractAuthProvider<TokenResult> {

    private final TagLogger logger = new TagLogger(AuthProviderRAE.class.getSimpleName());

    private final TokenClient tokenClient;
    private final NameClient nameClient;

    private final String domain;

    /**
     * A private copy of the builder's set, made in the constructor, so later changes to the set
     * passed to setScopes do not reach the provider.
     */
    private final Set<String> scopes;
    /**
     * These three are sent with every password token request, and mallId and serviceId also go
     * into the cache key; they are null unless the builder holds values for them.
     */
    private String mallId;
    private String loginRoute;
    private String serviceId;
    private final TokenType tokenType;

    private final boolean refreshRequested;
    private final boolean refreshSupported;
    /**
     * When false, wrapToken reports an expiry time of 0 instead of a computed time.
     */
    private final boolean expiryEnabled;
    /**
     * Subtracted from the server's token lifetime so a token counts as expired one margin early;
     * the builder's default is one minute.
     */
    private final long expiryMarginMillis;

    /**
     * Computed once in the constructor from the builder's settings and returned unchanged by
     * getCacheKey.
     */
    private final String cacheKey;

    public static class Builder {
        private String domain = "https://auth.example";
        private boolean expiryEnabled = true;
        private boolean refreshSupported = true;
        /**
         * Field initialisers run in order, so refreshSupported is already true here and
         * refreshRequested starts out false.
         */
        private boolean refreshRequested = !refreshSupported;
        private long expiryMarginMillis = DateUtils.MINUTE_IN_MILLIS;

        /**
         * Left null here; AuthProviderRAE.builder() presets JAPAN_ID, so build() fails on this
         * field only when a Builder is made directly and setTokenType is never called.
         */
        private TokenType tokenType = null;
        private String clientId;
        private String clientSecret;
        private Set<String> scopes;
        private String mallId;
        private String loginRoute;
        private String serviceId;

        /**
         * Checks run in this order and the first missing setting raises IllegalArgumentException;
         * an empty string counts as missing for the domain and credentials, but an empty scope set
         * passes because only null is rejected.
         */
        public AuthProviderRAE build() {
            if (TextUtils.isEmpty(domain))
                throw new IllegalArgumentException("Domain not set");
            if (TextUtils.isEmpty(clientId))
                throw new IllegalArgumentException("Client-Id not set");
            if (TextUtils.isEmpty(clientSecret))
                throw new IllegalArgumentException("Client-Secret not set");
            if (tokenType == null)
                throw new IllegalArgumentException("Tokentype not set");
            if (scopes == null)
                throw new IllegalArgumentException("Scope not set");
            return new AuthProviderRAE(this);
        }

        /**
         * Sets the client credentials used for the token requests.
         */
        public Builder setClientCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder setExpiryEnabled(boolean expiryEnabled) {
            this.expiryEnabled = expiryEnabled;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Parses a comma-separated list, so for example "a, b,,a" becomes the set {"a", "b"}.
         */
        public Builder setScopesFromString(String scopes) {
            return setScopes(ScopeUtils.split(scopes));
        }

        /**
         * The set is kept as given until the constructor copies it.
         */
        public Builder setScopes(Set<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder setTokenType(TokenType tokenType) {
            this.tokenType = tokenType;
            return this;
        }

    }

    /**
     * Each token type carries the grant type that fetchToken sends with the username and password.
     */
    public static enum TokenType {
        JAPAN_ID(GrantType.PASSWORD);

        private final GrantType grantType;

        TokenType(GrantType grantType) {
            this.grantType = grantType;
        }
    }

    @Override
    @SneakyThrows
    protected void handleFailure(Exception e) {
        if (e instanceof ExecutionException) {
            Throwable cause = e.getCause();
            // Only an Exception cause replaces e; an Error cause leaves the ExecutionException
            // itself to the superclass handler.
            if (cause instanceof Exception)
                e = (Exception) cause;
        }
        if (e instanceof EngineException) {
            EngineException engineException = (EngineException) e;
            // Both the error code and the exact message must match, so an invalid_request carrying
            // any other message falls through to the rethrow.
            if ("invalid_request".equals(engineException.getErrorCode()) && "required parameter is wrong".equals(engineException.getMessage())) {
                throw new AuthFailureError(engineException.getMessage(), e);
            } else if ("invalid_grant".equals(engineException.getErrorCode())) {
                // bad username/password
                throw new AuthFailureError(engineException.getMessage(), e);
            } else if ("invalid_client".equals(engineException.getErrorCode()) && "client has no permission to publish token".equals(engineException.getMessage())) {
                throw new AuthFailureError(engineException.getMessage(), e);
            } else {
                // unhandled error
                throw engineException;
            }
        } else {
            super.handleFailure(e);
        }
    }

    /**
     * Attaches a solved challenge when one can be read, sends a password grant with the configured
     * scopes and routing values, and waits up to ten seconds for the answer.
     */
    @Override
    public ApiResponse<TokenResult> fetchToken(RequestQueue queue, String username, String password) {
        try {
            SolvedChallenge solvedChallenge = null;
            try {
                // Throws NullPointerException when the challenge data or its guess is null. That
                // exception, like an IOException, is caught below, so the login goes ahead without
                // a challenge instead of failing.
                ChallengeData challengeData = LoginManager.instance()
                        .getChallengeHolder()
                        .getChallengeData();
                solvedChallenge = SolvedChallenge
                        .builder()
                        .pageId(challengeData.getPageId())
                        .sealedEnvelope(challengeData.getSealedEnvelope())
                        .guess(Objects.requireNonNull(challengeData.getGuess()))
                        .build();
            } catch (IOException | NullPointerException e) {
                logger.error("Could not retrieve challenge", e);
            }

            // solvedChallenge is still null here when the challenge could not be read.
            final TokenParam tokenParam = TokenParam.builder()
                    .grantType(tokenType.grantType)
                    .username(username)
                    .password(password)
                    .scopes(scopes)
                    .mallId(mallId)
                    .loginRoute(loginRoute)
                    .serviceId(serviceId)
                    .privacyPolicyVersion("20170213")
                    .solvedChallenge(solvedChallenge)
                    .build();

            final RequestFuture<TokenResult> future = RequestFuture.newFuture();
            // The same future serves as both success listener and error listener, so future.get
            // either returns the TokenResult or throws an ExecutionException that wraps the error.
            tokenClient.tokenRequest(tokenParam, future, future)
                    .setTag("user__ignoreAuthRequest")
                    .enqueue(queue);

            return wrapToken(future.get(10, TimeUnit.SECONDS));
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // The engine branches of handleFailure always throw, so null is returned only when the
            // superclass handler returns normally.
            handleFailure(e);
            return null;
        }
    }

    /**
     * Rejects a null queue or an empty token up front. It builds a new EasyIdRequests for the
     * token and domain on each call, adds its request straight to the queue and waits up to ten
     * seconds. Failures are only logged and yield null, and they do not go through handleFailure.
     */
    @Override
    public String fetchTrackingId(RequestQueue requestQueue, String token) {
        if (requestQueue == null)
            throw new IllegalArgumentException("RequestQueue is null");
        if (TextUtils.isEmpty(token))
            throw new IllegalArgumentException("Token is empty");
        final EasyIdRequests easyIdRequests = EasyIdRequests.builder().token(token).domain(domain).build();
        RequestFuture<GetEncryptedEasyIdResult> future = RequestFuture.newFuture();
        requestQueue.add(easyIdRequests.easyIdRequest(future, future));
        try {
            return future.get(10L, TimeUnit.SECONDS).getEasyId();
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            logger.error("Could not retrieve tracking identifier", e);
            return null;
        }
    }

    /**
     * Waits up to ten seconds for the revoke to finish and discards its result; failures take the
     * same handleFailure path as token requests.
     */
    @Override
    public void revokeToken(RequestQueue queue, String accessToken, TokenResult data) {
        try {
            final RequestFuture<Void> future = RequestFuture.newFuture();
            tokenClient.revokeRequest(accessToken, future, future)
                    .setTag("user__ignoreAuthRequest")
                    .enqueue(queue);
            future.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            handleFailure(e);
        }
    }

    /**
     * A fresh Gson with the AutoParcel adapter factory is built on each call; deserialize uses the
     * same setup so a stored token reads back as the same type.
     */
    @Override
    public String serialize(TokenResult token) {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .create()
                .toJson(token);
    }

    /**
     * Returns the first and last name for the access token, or null when nameClient is null or the
     * request fails in any way.
     */
    public NameInfo fetchNameInfo(RequestQueue queue, String accessToken) {
        try {
            if (nameClient != null) {
                logger.info("Getting JID name info");

                final RequestFuture<GetNameResult> future = RequestFuture.newFuture();
                // The token is stored on the shared nameClient before the request is built, so
                // both steps are done while holding the nameClient lock.
                synchronized (nameClient) {
                    // Storing the token and building the request happen under the nameClient lock.
                    // This keeps a concurrent call from swapping in its own token in between.
                    nameClient.setToken(accessToken);
                    nameClient.nameRequest(future, future)
                            .setTag("user__ignoreAuthRequest")
                            .enqueue(queue);
                }
                // Waits up to sixty seconds, longer than the ten seconds used for token calls.
                GetNameResult result = future.get(60, TimeUnit.SECONDS);
                return new NameInfo(result.getFirstName(), result.getLastName());
            }
        } catch (InterruptedException | TimeoutException | ExecutionException e) {
            // system_error means the user has no profile
            if (e.getCause() instanceof MemberInformationException &&
                    ((MemberInformationException) e.getCause()).getErrorCode().equals("system_error")) {
                // A MemberInformationException cause with code system_error is logged only as a
                // warning, while every other failure is logged as an error; both cases end in the
                // null return below.
                logger.warn("No profile available");
            } else {
                logger.error("Could not retrieve name info", e);
            }
        }
        return null;
    }

    /**
     * Throws UnsupportedOperationException when refresh is switched off. Otherwise it sends a
     * refresh grant with the stored refresh token and the configured scopes, without the mall,
     * route or service values, and waits up to ten seconds.
     */
    @Override
    public ApiResponse<TokenResult> refreshToken(RequestQueue queue, TokenResult token) {
        if (!refreshSupported) {
            throw new UnsupportedOperationException(getClass() + ".refreshToken() not supported");
        }
        try {
            TokenParam refreshTokenParam = TokenParam.builder()
                    .grantType(GrantType.REFRESH_TOKEN)
                    .refreshToken(token.getRefreshToken())
                    .scopes(scopes)
                    .build();

            RequestFuture<TokenResult> future = RequestFuture.newFuture();
            tokenClient.tokenRequest(refreshTokenParam, future, future)
                    .setTag("user__ignoreAuthRequest")
                    .enqueue(queue);
            return wrapToken(future.get(10, TimeUnit.SECONDS));
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            handleFailure(e);
            return null;
        }
    }

    /**
     * Converts the server's lifetime in seconds to an absolute time in milliseconds. For example,
     * expiresIn 3600 with the one-minute margin gives now + 3,600,000 − 60,000 = now + 3,540,000
     * ms; with expiry off the time is 0.
     */
    protected ApiResponse<TokenResult> wrapToken(TokenResult result) {
        final long now = System.currentTimeMillis();
        final long expiryMillis = TimeUnit.SECONDS.toMillis(result.getExpiresIn());
        long expiryTime = 0;
        if (expiryEnabled) {
            expiryTime = now + expiryMillis - expiryMarginMillis;
        }

        return new ApiResponse<>(result.getAccessToken(), expiryTime, result);
    }

    @Override
    public TokenResult deserialize(String jsonToken) {
        return new GsonBuilder()
                .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
                .create()
                .fromJson(jsonToken, TokenResult.class);
    }

    /**
     * Both clients are built on the same domain. The cache key joins the domain, client id, mall
     * id, service id and the scopes, the scopes being comma-joined in the builder set's iteration
     * order, so settings that differ in any of these produce different keys.
     */
    private AuthProviderRAE(Builder builder) {
        tokenClient = TokenClient.builder()
                .clientId(builder.clientId)
                .clientSecret(builder.clientSecret)
                .domain(builder.domain)
                .build();
        nameClient = NameClient.builder()
                .domain(builder.domain)
                .build();
        domain = builder.domain;
        scopes = new HashSet<>(builder.scopes);
        mallId = builder.mallId;
        loginRoute = builder.loginRoute;
        serviceId = builder.serviceId;
        tokenType = builder.tokenType;
        refreshRequested = builder.refreshRequested;
        refreshSupported = builder.refreshSupported;
        expiryEnabled = builder.expiryEnabled;
        expiryMarginMillis = builder.expiryMarginMillis;
        cacheKey = "domain=" + builder.domain + ";clientid=" + builder.clientId + ";mallid=" + builder.mallId + ";serviceid=" + builder.serviceId + ";scopes=" + ScopeUtils.join(builder.scopes);
    }

    /**
     * Presets the JAPAN_ID token type, so callers that start here only need to add credentials and
     * scopes.
     */
    public static Builder builder() {
        return new Builder().setTokenType(TokenType.JAPAN_ID);
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

}
