/*
 * Exercises the sign-in module against SignInStub served by StandInServer: password login, token
 * caching and refresh, logout, the login, SSO, verification and logout screens, exception reports
 * and startup providers. Before each test the shared stub is reset and LoginManager is rebuilt
 * with two named providers, "rae_token" and "books_Rz", on a fresh Volley queue. The module
 * answers through callbacks on other threads. login and fetch therefore store the outcome in an
 * AtomicReference and poll it with await, which also drains the main looper so UI callbacks run.
 * await is public and static because other test classes use it for their own polling.
 */
package jp.co.valvilio.sdtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import jp.co.valvilio.books.AppRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.zip.InflaterInputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.books.R;
import jp.co.valvilio.sdtd.deviceinformation.DeviceInformationType;
import jp.co.valvilio.sdtd.deviceinformation.internal.ApplicationHolder;
import jp.co.valvilio.sdtd.deviceinformation.internal.DeviceInformation;
import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;
import jp.co.valvilio.sdtd.user.internal.EventReporter;
import jp.co.valvilio.sdtd.user.internal.ProcessInit;
import jp.co.valvilio.sdtd.user.ui.LogoutActivity;
import jp.co.valvilio.sdtd.user.ui.PasswordLoginActivity;
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity;
import jp.co.valvilio.sdtd.user.ui.VerificationActivity;
import stubs.SignInStub;
import stubs.StandInServer;
import unnamed.ApiResponse;
import unnamed.LoginManager;
import unnamed.LogoutHelper;
import unnamed.RzConfig;
import unnamed.TokenStores;
import unnamed.UserAccount;
import unnamed.ViewIds;

/** The sign-in module's jobs against the sign-in stand-in server. */
@RunWith(AppRunner.class)
public class SignInTest {
    /**
     * A singleton shared by all tests, so its users and tokens must be reset before each one.
     */
    private final SignInStub stub = SignInStub.INSTANCE;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears what earlier tests left in the stub, such as logins, live tokens and changed
        // users.
        stub.reset();
        // the module's calls block on the queue, so its responses are delivered on its own threads
        final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                new ExecutorDelivery(Runnable::run));
        queue.start();
        // Rebuilt for every test, so each one starts from a fresh manager; the provider names
        // given here are the ones passed to fetch below.
        LoginManager.builder(app)
                .addProvider("rae_token", AuthProviderRAE.builder()
                        .setClientCredentials("books", "books-secret")
                        .setScopesFromString("memberinfo_read_name,memberinfo_read_point")
                        .build())
                .addProvider("books_Rz", new RzConfig(null))
                .setRequestQueue(queue)
                .build();
    }

    /**
     * Polls up to 1500 times, idling the main looper and then sleeping 10 ms each time, which is
     * about 15 seconds plus the idle work. The condition is checked once more after the loop, so a
     * success on the last round still passes and a failure reports "timed out".
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in through the helper the screens use; returns the error, if any. */
    public static Exception login(String userId, String password) throws InterruptedException {
        // Holds "ok" on success or the Exception on failure. It stays null until a callback runs,
        // which is what await waits for.
        final AtomicReference<Object> outcome = new AtomicReference<>();
        LogoutHelper.updateCredentials(userId, password, new LogoutHelper.Callback<Void>() {
            @Override public void onSuccess(Void result) { outcome.set("ok"); }
            @Override public void onFailure(Exception e) { outcome.set(e); }
        });
        await(() -> outcome.get() != null);
        // Returns null on success, so callers can assert on null for a good login.
        return outcome.get() instanceof Exception ? (Exception) outcome.get() : null;
    }

    private <T> ApiResponse<T> fetch(String authType) throws InterruptedException {
        final AtomicReference<Object> outcome = new AtomicReference<>();
        // The type parameter only shapes the cast below; which token comes back depends on the
        // provider named by authType.
        LogoutHelper.<T>fetch(authType, new LogoutHelper.AuthCallback<ApiResponse<T>>() {
            @Override public void onSuccess(ApiResponse<T> r) { outcome.set(r); }
            @Override public void onFailure(Exception e) { outcome.set(e); }
        });
        await(() -> outcome.get() != null);
        // Turns a failed fetch into a test failure that carries the cause, so callers can use the
        // response directly.
        if (outcome.get() instanceof Exception) throw new AssertionError((Exception) outcome.get());
        @SuppressWarnings("unchecked") ApiResponse<T> response = (ApiResponse<T>) outcome.get();
        return response;
    }

    private String lastDialogMessage() {
        // Reads the newest android.app.AlertDialog shown through Robolectric's shadow and fails if
        // none was shown.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void loginSolvesChallengeStoresTokenAndNamesAndBroadcasts() throws Exception {
        assertEquals(null, login("reader1", "pass1234"));
        assertTrue(LoginManager.instance.isLoggedIn());
        assertEquals("reader1", LoginManager.getInstance().getServerApi().getUser());
        // Reads the names back through the account API after login; the values must match
        // reader1's record in the stub.
        final List<UserAccount> accounts = LoginManager.getInstance().getAccountApi()
                .fetchAccounts(Arrays.asList("_firstName", "_lastName"));
        assertEquals("Aki", accounts.get(0).getString("_firstName", null));
        assertEquals("Tanaka", accounts.get(0).getString("_lastName", null));
        // Takes the first broadcast with the login action; get() fails the test if none was sent.
        final Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "jp.co.valvilio.sdtd.user.APP_LOGIN".equals(i.getAction())).findFirst().get();
        assertEquals("reader1", sent.getStringExtra("userId"));
        // a cached token is handed out again, the web login cookie comes from its own provider
        final String token = fetch("rae_token").getToken();
        // Two fetches in a row give the same token, so the second one is served from the cache.
        assertEquals(token, fetch("rae_token").getToken());
        assertNotNull(fetch("books_Rz").getToken());
    }

    @Test
    public void exceptionReportCarriesTheWholeTrace() throws Exception {
        final RuntimeException error = new RuntimeException("token expired");
        // An empty stack trace leaves only the header line in the report, which makes the expected
        // text exact.
        error.setStackTrace(new StackTraceElement[0]);
        EventReporter.reportException(app, "authRequest failed", null, error);
        final Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "_rem_sad_parrot".equals(i.getStringExtra("event-name"))).findFirst().get();
        // The report travels as a string in a HashMap extra.
        final String report = (String) ((HashMap<?, ?>) sent.getSerializableExtra("event-data")).get("report");
        // The report is reversed in two steps: URL-safe Base64 decoding, then zlib inflation,
        // which gives the trace text.
        final byte[] trace = new InflaterInputStream(new java.io.ByteArrayInputStream(
                Base64.getUrlDecoder().decode(report))).readAllBytes();
        assertEquals("java.lang.RuntimeException: token expired\n", new String(trace, "UTF-8"));
    }

    @Test
    public void expiredTokenIsRefreshedWithoutThePassword() throws Exception {
        stub.tokenLifetime = 61; // valid for one second after the minute of margin
        login("reader1", "pass1234");
        final String first = fetch("rae_token").getToken();
        // Counts the tokens live after the first fetch, for comparison after the refresh.
        final int live = stub.liveTokens();
        // Replaces reader1's record in the stub before the token expires, so the later fetch runs
        // against changed stub data.
        stub.users.put("reader1", new SignInStub.User("changed", "1", "Aki", "Tanaka"));
        // 1100 ms is 100 ms past the one second the token stays usable, so the next fetch must
        // refresh it.
        Thread.sleep(1100);
        final String refreshed = fetch("rae_token").getToken();
        assertNotEquals(first, refreshed);
        // the refreshed token is replaced; the member's other tokens stay valid
        assertEquals(live, stub.liveTokens());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void logoutRevokesTokensAndBroadcasts() throws Exception {
        login("reader1", "pass1234");
        // Fetching first makes sure at least one token exists that logout has to revoke.
        fetch("rae_token");
        assertTrue(stub.liveTokens() > 0);
        // Only onSuccess sets the flag, so await times out unless logout reports success.
        final AtomicReference<Boolean> done = new AtomicReference<>(false);
        LogoutHelper.logout(new LogoutHelper.Callback<Void>() {
            @Override public void onSuccess(Void r) { done.set(true); }
        });
        await(done::get);
        assertEquals(0, stub.liveTokens());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "jp.co.valvilio.sdtd.user.APP_LOGOUT".equals(i.getAction())));
    }

    /**
     * Builds the login screen from the intent that PasswordLoginActivity.Builder makes, fills both
     * fields and presses login. It returns at once without waiting, so each test decides what to
     * wait for.
     */
    private ActivityController<PasswordLoginActivity> passwordForm(String userId, String password) {
        final ActivityController<PasswordLoginActivity> controller = Robolectric.buildActivity(PasswordLoginActivity.class,
                new PasswordLoginActivity.Builder(app).build()).setup();
        final Activity activity = controller.get();
        ((EditText) activity.findViewById(ViewIds.user__userid)).setText(userId);
        ((EditText) activity.findViewById(ViewIds.user__password)).setText(password);
        activity.findViewById(ViewIds.user__login).performClick();
        return controller;
    }

    @Test
    public void passwordFormLogsIn() throws Exception {
        final PasswordLoginActivity activity = passwordForm("reader2", "secret99").get();
        // The login answer arrives asynchronously, so this polls until the screen closes itself.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("reader2", LoginManager.getInstance().getSession().getUserId());
    }

    @Test
    public void passwordFormRulesAndErrors() throws Exception {
        // No await follows, so the missing-password dialog must already be showing when the click
        // returns, before any request is answered.
        passwordForm("reader2", "");
        assertEquals(app.getString(R.string.user__error_missing_password), lastDialogMessage());
        passwordForm("reader2", "wrong");
        // The wrong password is rejected only once the server answers. Until then the latest
        // dialog is still the one from the empty password, so the wait compares the message text.
        // The null check comes first because lastDialogMessage asserts that a dialog exists.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && lastDialogMessage().equals(app.getString(R.string.user__error_invalid_credentials)));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void ssoLoginOffersStoredAccountAndLogsInWithIt() throws Exception {
        // A prior login gives the SSO screen a stored account to offer.
        login("reader1", "pass1234");
        final Activity activity = Robolectric.buildActivity(SsoLoginActivity.class,
                new SsoLoginActivity.SsoLoginIntentBuilder(app).build()).setup().get();
        final TextView welcome = activity.findViewById(ViewIds.user__welcome);
        // The welcome text is filled in later with the first name from the stub's record.
        await(() -> welcome.getText().toString().contains("Aki"));
        activity.findViewById(ViewIds.user__login).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void verificationChecksThePassword() throws Exception {
        login("reader1", "pass1234");
        // the screen names the user it was asked for, not only the session's
        final Activity other = Robolectric.buildActivity(VerificationActivity.class,
                LoginManager.getInstance().createVerificationIntent("reader2")).setup().get();
        // reader2 has no session here, yet the screen must still show that id.
        await(() -> ((TextView) other.findViewById(ViewIds.user__name)).getText().toString().contains("reader2"));
        final Activity activity = Robolectric.buildActivity(VerificationActivity.class,
                LoginManager.getInstance().createVerificationIntent("reader1")).setup().get();
        // For the signed-in user the screen shows the first name, "Aki", instead.
        await(() -> ((TextView) activity.findViewById(ViewIds.user__name)).getText().toString().contains("Aki"));
        ((EditText) activity.findViewById(ViewIds.user__password)).setText("pass1234");
        activity.findViewById(ViewIds.user__confirm).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void logoutScreenConfirmsAndFinishesOnLogout() throws Exception {
        login("reader1", "pass1234");
        final Activity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        // This screen uses the androidx dialog, which ShadowAlertDialog does not return, so the
        // generic latest dialog is taken and cast.
        final androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // BUTTON_POSITIVE is the DialogInterface constant, so it also selects the button on the
        // androidx dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void startupProvidersMigrateLegacyTokensAndReadDevice() throws Exception {
        // Sets a known ANDROID_ID so that device information reports that id type.
        Settings.Secure.putString(app.getContentResolver(), "android_id", "0123456789abcdef");
        // Robolectric creates the provider and runs its onCreate, as app startup would.
        Robolectric.setupContentProvider(ApplicationHolder.class);
        assertEquals(DeviceInformationType.ANDROID_ID, DeviceInformation.getInstance().getDeviceId().type);

        final File legacy = app.getDatabasePath("user__tokencache");
        legacy.getParentFile().mkdirs();
        // Writes a legacy token table with one row in the old database file, which the next
        // provider must pick up.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(legacy, null)) {
            db.execSQL("CREATE TABLE user__tokencache (tokenId TEXT, token TEXT, tokenData TEXT, validUntil INTEGER)");
            final ContentValues row = new ContentValues();
            row.put("tokenId", "rae_token:reader01:1");
            row.put("token", "old-token");
            row.put("tokenData", "{}");
            // A validUntil of 0 still migrates: the token is found afterwards.
            row.put("validUntil", 0);
            db.insert("user__tokencache", null, row);
        }
        // Starting this provider runs the migration. Afterwards the token is readable from the
        // current store, the old file is gone and an init event has been broadcast.
        Robolectric.setupContentProvider(ProcessInit.class);
        assertEquals("old-token", TokenStores.getStore(app).find("rae_token:reader01:1").getToken());
        assertFalse(legacy.exists());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "_rem_user_init".equals(i.getStringExtra("event-name"))));
    }
}
