/*
 * Runs password login, one-tap (SSO) login, logout and per-auth-type token access for one app
 * user. The login flag and user id live in a Session, credentials in an AccountStore and token
 * records in a TokenStore. Both logins use the first registered AuthProvider: they fetch a token,
 * log out any different previous user, save credentials and session state, store the token,
 * broadcast, then save the profile. authRequest returns a cached token, refreshes an expired one
 * or re-fetches with the stored password, and forces logout when re-authentication fails.
 * registerAuthProvider must run before any login or token request.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;
import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;
import jp.co.valvilio.sdtd.user.internal.EventReporter;

/**
 * Login service implementation.
 */
final class AuthManager implements ServerApi {

    private final TagLogger logger = new TagLogger("Login");
    private Context context;
    private RequestQueue requestQueue;
    private AccountStore accountStore;
    private TokenStore tokenStore;
    /**
     * Keyed by authType in registration order. The first key is the default provider for login and
     * ssoLogin. Registering an existing authType again replaces its provider but keeps its
     * position.
     */
    private Map<String, AuthProvider<?>> authProviders = new LinkedHashMap<String, AuthProvider<?>>();
    /**
     * The only source of the logged-in flag and current user id. Login, logout and authRequest
     * read login state from here alone.
     */
    private Session session;

    /**
     * Constructor using the default session.
     *
     * @param context      A context.
     * @param requestQueue A volley request queue.
     * @param accountStore An account store.
     * @param tokenStore   A token store.
     */
    AuthManager(Context context, RequestQueue requestQueue, AccountStore accountStore, TokenStore tokenStore) {
        this(context, requestQueue, accountStore, tokenStore, new DefaultSession(context));
    }

    /**
     * Constructor for specifying a session.
     *
     * @param context      The application context.
     * @param requestQueue A volley request queue instance.
     * @param accountStore A account store.
     * @param tokenStore   A token store.
     * @param session      A session store.
     */
    AuthManager(Context context, RequestQueue requestQueue, AccountStore accountStore, TokenStore tokenStore, Session session) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.accountStore = accountStore;
        this.tokenStore = tokenStore;
        this.session = session;
    }

    @Override
    public boolean isLoggedIn() {
        return session.isLoggedIn();
    }

    @Override
    public String getUserId() {
        return session.getUserId();
    }

    @Override
    public void registerAuthProvider(@NonNull String authType, @NonNull AuthProvider<?> authProvider) {
        if (!TokenHelper.isValidAuthType(authType)) {
            throw new IllegalArgumentException("Invalid format of authType");
        }
        logger.info("#registerAuthProvider(authType:", authType, ", authProvider:", authProvider.getClass().getSimpleName(), ")");
        authProviders.put(authType, authProvider);
    }

    @Override
    public synchronized void login(@NonNull String userId, @NonNull String password) throws AuthFailureError, TimeoutError, AuthException {
        TokenHelper.ensureInitialized();
        // Throws AuthException for a null id or one containing a space. This check and the
        // provider lookup below run outside the try, so these failures are not reported as login
        // failures.
        validateUserId(userId);
        Objects.requireNonNull(password);

        String authType = getDefaultAuthType();
        AuthProvider authProvider = getAuthProvider(authType);

        try {
            logger.info("#login(userId:", userId, ") with authType:", authType);
            logger.info("Requesting token for auth type:", authType, "auth provider:", authProvider.getClass().getSimpleName());
            // The token is fetched before any local state changes, so a failed fetch leaves the
            // current session, credentials and tokens untouched.
            ApiResponse response = authProvider.fetchToken(requestQueue, userId, password);
            String oldUserId = session.getUserId();
            // Also true when no user id was recorded. In that case logout clears all stored tokens
            // but sends no broadcasts unless the session was still flagged as logged in. The same
            // user logging in again skips this step.
            if (!userId.equals(oldUserId)) {
                // other user is logged in -> logout
                logger.info("Different user already logged in → perform logout");
                logout();
            }
            // Saved after the logout above, since logout removes the previous user's account
            // entry.
            accountStore.saveCredentials(userId, password);
            // The session must name the new user before storeUserProfile runs, because it saves
            // the profile under getUserId().
            session.setUserId(userId);
            session.setLoggedIn(true);

            // store token
            storeToken(authType, authProvider, userId, response);

            // get easy id
            String easyId = authProvider.fetchTrackingId(requestQueue, response.getToken());

            // isEmpty is true for null as well as "", so a provider without a tracking id sends no
            // easyid broadcast.
            if (!TextUtils.isEmpty(easyId)) {
                sendLocalBroadcast("com.valvilio.esd.sdk.events.user.easyid", easyId, "easyid");
            }
            // notify login method
            sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login", "password", "loginMethod");

            // send app broadcast
            sendAppBroadcast("jp.co.valvilio.sdtd.user.APP_LOGIN", userId);

            // fetch and store user profile information
            storeUserProfile(authProvider, response);
        } catch (VolleyError | RuntimeException e) {
            // Reported under the "password_login" tag and rethrown unchanged. VolleyError also
            // covers Volley's AuthFailureError and TimeoutError.
            EventReporter.reportLoginFailure(context, "password_login", e);
            logger.error("Login failed", e);
            throw e;
        }
    }

    @Override
    public synchronized void logout() {
        TokenHelper.ensureInitialized();

        try {
            logger.info("#logout(removeAccount:", false, ")");
            // Read before anything is cleared, because it names the account to remove and the user
            // in the logout broadcast. The session's user id itself is not cleared by logout.
            String userId = getUserId();
            List<TokenRecord> tokens = tokenStore.getAll();
            // Tokens are revoked remotely one by one before the store is cleared. Records whose
            // authType has no registered provider are cleared too, without being revoked.
            cancelTokens(tokens);

            tokenStore.clear();

            // Only this part depends on the flag. A second logout, or one triggered by login when
            // nobody was logged in, clears tokens again but sends no broadcasts.
            if (session.isLoggedIn()) {
                session.setLoggedIn(false);

                accountStore.removeAccount(userId);
                sendLocalBroadcast("com.valvilio.esd.sdk.events.user.logout", "single", "logoutMethod");
                sendAppBroadcast("jp.co.valvilio.sdtd.user.APP_LOGOUT", userId);
            }
        } catch (RuntimeException e) {
            // Revoke exceptions are caught inside cancelToken, so this catch logs and rethrows
            // other runtime failures.
            logger.error("logout failed", e);
            throw e;
        }
    }

    @Override
    public synchronized void ssoLogin(@NonNull String userId) throws AuthFailureError, TimeoutError, NotLoggedInException {
        TokenHelper.ensureInitialized();
        validateUserId(userId);

        String authType = getDefaultAuthType();
        AuthProvider authProvider = getAuthProvider(authType);

        try {
            logger.info("#ssoLogin(userId:", userId, ")");
            // Needs a password stored in the AccountStore, as login saves it. Without one,
            // NotLoggedInException is thrown before any network call.
            String password = accountStore.getPassword(userId);
            if (password == null) {
                logger.error("Password not set → unable to login automatically");
                throw new NotLoggedInException("No password stored for this account");
            }

            logger.info("Requesting token for auth type:", authType, ", auth provider:", authProvider.getClass().getSimpleName());
            // As in login, the fetch happens before the old user is logged out, so a failed fetch
            // changes nothing locally.
            final ApiResponse token = authProvider.fetchToken(requestQueue, userId, password);
            String oldUserId = session.getUserId();
            if (!userId.equals(oldUserId)) {
                // other user is logged in -> logout
                logger.info("Different user already logged in → perform logout");
                logout();
            }
            // A null password keeps the stored one, which later re-logins use.
            accountStore.saveCredentials(userId, null);
            session.setUserId(userId);
            session.setLoggedIn(true);

            // store token
            storeToken(authType, authProvider, userId, token);

            // get easy id
            String easyId = authProvider.fetchTrackingId(requestQueue, token.getToken());

            if (!TextUtils.isEmpty(easyId)) {
                sendLocalBroadcast("com.valvilio.esd.sdk.events.user.easyid", easyId, "easyid");
            }
            // notify login method
            sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login", "one_tap_login", "loginMethod");

            // send app broadcast
            sendAppBroadcast("jp.co.valvilio.sdtd.user.APP_LOGIN", userId);

            // fetch and store user profile information
            storeUserProfile(authProvider, token);
        } catch (VolleyError | RuntimeException e) {
            EventReporter.reportLoginFailure(context, "sso_login", e);
            logger.error("SSO login failed", e);
            throw e;
        }
    }

    /**
     * Returns a token response for authType on behalf of the logged-in user. It tries, in order, a
     * cached unexpired record, a refresh of an expired one, and a fresh fetch with the stored
     * password.
     */
    @Override
    public <T> ApiResponse<T> authRequest(@NonNull String authType) throws TimeoutError, NotLoggedInException {
        TokenHelper.ensureInitialized();
        Objects.requireNonNull(authType);

        // A breadcrumb trail attached to failure and relogin reports, with one marker appended per
        // step. A cache hit for authType "x" builds "[x]....<=>{}[]". An expired token that could
        // not be refreshed and was re-fetched with the password builds "[x]....<!>{!}[+]".
        StringBuilder log = new StringBuilder("[");

        try {
            logger.info("#authRequest(authType:", authType, ")");

            log.append(authType).append("]");
            ensureLoggedIn();
            log.append(".");
            String userId = getLoggedInUserId();
            log.append(".");

            AuthProvider<T> authProvider = getAuthProvider(authType);
            log.append(".");
            // Callers using the same provider object run this block one at a time, so concurrent
            // requests do not refresh or re-fetch the same token in parallel.
            synchronized (authProvider) {
                String tokenId = TokenHelper.buildTokenId(authType, authProvider, userId);
                log.append(".");
                TokenRecord tokenRecord = tokenStore.find(tokenId);
                // if cached and not expired → use cached token
                boolean cached = false;
                boolean relogin = false;
                ApiResponse<T> response = null;
                log.append("<");
                if (tokenRecord != null) {
                    // got a token in store
                    logger.info("Got cached token, id:", tokenId);
                    if (!tokenRecord.isExpired()) {
                        // token record not yet expired → re-use
                        log.append("=");
                        response = TokenHelper.tokenToResponse(tokenRecord, authProvider);
                        cached = true;
                    } else {
                        // token record expired
                        log.append("!");
                        logger.info("Token expired → refresh");
                        // remove token from storage
                        tokenStore.remove(tokenRecord.getId());

                        response = refreshToken(tokenRecord, authProvider);
                    }
                }
                log.append(">");
                log.append("{");
                if (response == null) {
                    log.append("!");
                    try {
                        // no token could be refreshed or retrieved → need to authenticate with app password
                        logger.info("Require password for token request");
                        String password = accountStore.getPassword(userId);
                        if (password != null) {
                            response = authProvider.fetchToken(requestQueue, userId, password);
                            // Marks the call so that a diagnostic report is sent below even though
                            // the request succeeds.
                            relogin = true;
                        } else {
                            // password could not be retrieved → logout
                            logger.error("Password not set or unable to retrieve password");
                            throw new NotLoggedInException("Password not set or unable to retrieve password.");
                        }
                    } catch (AuthFailureError | NotLoggedInException | AccountNotFoundException e) {
                        log.append("x");
                        logger.error("Authentication error during token request -> force logout");
                        EventReporter.reportLoginFailure(context, "auth_request", e);
                        // something went wrong -> logout
                        logout();
                        throw new NotLoggedInException("Forced logout caused by re-authentication error", e);
                    }
                }
                log.append("}");
                log.append("[");
                // Cached responses are already stored. Refreshed or re-fetched ones go through
                // storeToken, which does not store a record that is already expired; the response
                // is still returned either way.
                if (!cached) {
                    log.append("+");
                    storeToken(authType, authProvider, userId, response);
                }
                log.append("]");
                if (relogin) {
                    HashMap<String, Object> eventParams = new HashMap<>();
                    eventParams.put("clog", log.toString());
                    EventReporter.reportException(context, "authRequest did relogin", eventParams, null);
                }
                return response;
            }
        } catch (VolleyError | RuntimeException e) {
            // Logs the error, reports it with the breadcrumb trail built so far, and rethrows the
            // same exception.
            logger.error("#authRequest() failed", e);
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("clog", log.toString());
            EventReporter.reportException(context, "authRequest failed", eventParams, e);
            throw e;
        }
    }

    /**
     * Best-effort remote revocation. UnsupportedOperationException means the provider cannot
     * revoke, and any other Exception is only logged, so logout and storeToken carry on.
     */
    private <T> void cancelToken(TokenRecord token, AuthProvider<T> authProvider) {
        logger.info("cancelToken(tokenId:", token.getId(), ")");
        try {
            T authData = authProvider.deserialize(token.getData());
            authProvider.revokeToken(requestQueue, token.getToken(), authData);
        } catch (UnsupportedOperationException e) {
            logger.info("Cancel not supported");
        } catch (Exception e) {
            logger.error("Error while cancelling token", e);
        }
    }

    /**
     * The authType is recovered from each token id. Records whose type has no registered provider
     * are skipped without revocation.
     */
    private void cancelTokens(List<TokenRecord> tokens) {
        logger.info("#cancelTokens()");
        for (TokenRecord token : tokens) {
            // extract authType from token
            String authType = TokenHelper.authTypeOf(token.getId());
            if (!hasAuthProvider(authType)) {
                continue;
            }
            AuthProvider<?> authProvider = getAuthProvider(authType);
            // cancel token
            cancelToken(token, authProvider);
        }
    }

    private boolean hasAuthProvider(String authType) {
        return authProviders.containsKey(authType);
    }

    /**
     * Returns the first registered authType; for example, registering "a" then "b" makes "a" the
     * default. With nothing registered it throws IllegalArgumentException.
     */
    @NonNull
    private String getDefaultAuthType() {
        if (authProviders.isEmpty()) {
            throw new IllegalArgumentException("No authentication provider defined. Forgot to call LoginService.registerAuthProvider()?");
        }
        return authProviders.keySet().iterator().next();
    }

    /**
     * Rejects null and any id containing a space. An empty string passes, since TextUtils.indexOf
     * finds no space in it.
     */
    private void validateUserId(String userId) {
        if (userId == null || TextUtils.indexOf(userId, ' ') != -1) {
            throw new AuthException("invalid_username");
        }
    }

    /**
     * The cast is unchecked: the caller's T is not matched against the provider's real type. An
     * unregistered type throws instead of returning null.
     */
    @SuppressWarnings("unchecked")
    private <T> AuthProvider<T> getAuthProvider(String authType) {
        if (!authProviders.containsKey(authType)) {
            throw new IllegalArgumentException(String.format("No authentication provider defined for authType '%s'. Forgot to call LoginService.registerAuthProvider()?", authType));
        }
        return (AuthProvider<T>) authProviders.get(authType);
    }

    /**
     * Returns null when the provider does not support refresh or any Exception occurs, and
     * authRequest then re-fetches with the password.
     */
    private <T> ApiResponse<T> refreshToken(TokenRecord token, AuthProvider<T> authProvider) {
        logger.info("Refresh token, id=%s", token.getId());
        try {
            T authData = authProvider.deserialize(token.getData());
            return authProvider.refreshToken(requestQueue, authData);
        } catch (UnsupportedOperationException e) {
            logger.info("Refresh not supported");
        } catch (Exception e) {
            logger.error("Error while refreshing token", e);
        }
        return null;
    }

    /**
     * Locks this instance, so the check waits for any login or logout in progress.
     */
    private synchronized void ensureLoggedIn() throws NotLoggedInException {
        if (!session.isLoggedIn()) {
            throw new NotLoggedInException();
        }
    }

    /**
     * A null session user id counts as not logged in, even if the logged-in flag is set.
     */
    private synchronized String getLoggedInUserId() throws NotLoggedInException {
        String userId = session.getUserId();
        if (userId == null) {
            throw new NotLoggedInException();
        }
        return userId;
    }

    private void sendAppBroadcast(String action, String userId) {
        String pkg = context.getPackageName();
        // The intent is restricted to this app's own package, with a package-scheme data URI built
        // from the package name and a userId extra.
        Intent intent = new Intent(action, Uri.parse("package://" + pkg));
        intent.setPackage(pkg);

        intent.putExtra("userId", userId);

        context.sendBroadcast(intent);
    }

    /**
     * Delivered in-process through LocalBroadcastManager. The value comes before the extra key, so
     * ("...login", "password", "loginMethod") puts loginMethod=password.
     */
    private void sendLocalBroadcast(String action, String value, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(extra, value);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Saves the response as a record under an id derived from authType, provider and user. Expired
     * records are not stored. A still-valid record under the same id is revoked before the new one
     * is put.
     */
    private synchronized <T> void storeToken(String authType, AuthProvider<T> authProvider, String userId, ApiResponse<T> response) {
        String tokenId = TokenHelper.buildTokenId(authType, authProvider, userId);
        TokenRecord tokenRecord = TokenHelper.createToken(tokenId, response, authProvider);
        if (!tokenRecord.isExpired()) {
            TokenRecord oldToken = tokenStore.find(tokenId);
            if (oldToken != null && !oldToken.isExpired()) {
                logger.info("Found old token → cancel");
                cancelToken(oldToken, authProvider);
            }
            logger.info("Store new token with id:", tokenId);
            tokenStore.put(tokenRecord);
        }
    }

    /**
     * Only an AuthProviderRAE can fetch a name; for other providers, or a null result, the account
     * is left as is. The name is saved under "_firstName" and "_lastName" for the session's
     * current user.
     */
    private <T> void storeUserProfile(AuthProvider<T> authProvider, ApiResponse<T> response) {
        NameInfo profile = null;
        logger.info("Load user profile info and store to account");
        if (authProvider instanceof AuthProviderRAE) {
            AuthProviderRAE authProviderRae = (AuthProviderRAE) authProvider;
            profile = authProviderRae.fetchNameInfo(requestQueue, response.getToken());
        }

        if (profile != null) {
            HashMap<String, String> userInfo = new HashMap<String, String>();
            userInfo.put("_firstName", profile.getFirstName());
            userInfo.put("_lastName", profile.getLastName());
            accountStore.updateProfile(getUserId(), userInfo);
        }
    }
}
