package jp.co.valvilio.books.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.io.BooksGetPointInfoRequest;
import jp.co.valvilio.books.api.model.PointInfo;
import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;
import stubs.SignInStub;
import jp.co.valvilio.sdtd.SignInTest;
import stubs.StandInServer;
import com.android.volley.VolleyError;

import unnamed.AccessTokenFetcher;
import unnamed.LoginManager;
import unnamed.RzConfig;

/** The about screen and the logout confirmation, signed in against the stand-in server. */
@RunWith(AppRunner.class)
public class PagesTest {
    private Application app;
    private RequestQueue queue;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SignInStub.INSTANCE.reset();
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                new ExecutorDelivery(Runnable::run));
        queue.start();
        LoginManager.builder(app)
                .addProvider("rae_token", AuthProviderRAE.builder()
                        .setClientCredentials("books", "books-secret")
                        .setScopesFromString("memberinfo_read_name,memberinfo_read_point")
                        .build())
                .addProvider("books_Rz", new RzConfig(null))
                .setRequestQueue(queue)
                .build();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        SignInTest.await(done);
    }

    private static void login(String userId, String password) throws InterruptedException {
        assertNull(SignInTest.login(userId, password));
    }

    private AlertDialog logoutDialog(ActivityController<BooksLogoutActivity> controller) {
        controller.setup();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void logoutConfirmedLogsOutAndFinishesOk() throws Exception {
        login("reader1", "pass1234");
        final ActivityController<BooksLogoutActivity> controller =
                Robolectric.buildActivity(BooksLogoutActivity.class, new BooksLogoutActivity.IntentBuilder(app).build());
        final AlertDialog dialog = logoutDialog(controller);
        final String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        assertEquals(app.getString(R.string.user_auth_logout_dialog_message, label),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final BooksLogoutActivity activity = controller.get();
        await(activity::isFinishing);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void logoutCancelledKeepsTheSessionAndWhenLoggedOutNothingIsAsked() throws Exception {
        assertTrue(Robolectric.buildActivity(BooksLogoutActivity.class).setup().get().isFinishing());
        login("reader2", "secret99");
        final ActivityController<BooksLogoutActivity> controller = Robolectric.buildActivity(BooksLogoutActivity.class);
        logoutDialog(controller).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aboutShowsVersionAndOpensEachRowsLink() {
        final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(app.getString(R.string.version_no, "1.0.0"),
                ((TextView) activity.findViewById(R.id.version_num)).getText().toString());
        activity.findViewById(R.id.about_link_6).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://books.example/info/customer/index-sp.html?device=app", opened.getDataString());
        activity.findViewById(R.id.about_link_9).performClick();
        assertEquals("http://links.example/hcakTG", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void memberPointsAreThoseOfTheTokenHolderAndABadTokenIsRefused() throws Exception {
        AccessTokenFetcher.init("books", "books-secret", false, queue);
        login("reader1", "pass1234");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<Object> out = new AtomicReference<>();
        AccessTokenFetcher.fetch(host, token -> new BooksGetPointInfoRequest.Builder(token)
                .build(out::set, out::set).queue(queue), out::set);
        await(() -> out.get() != null);
        final PointInfo info = (PointInfo) out.get();
        assertEquals(3, info.getRank());
        assertEquals(1200, info.getAvailablePoint());

        out.set(null);
        new BooksGetPointInfoRequest.Builder("not-a-token").build(out::set, out::set).queue(queue);
        await(() -> out.get() != null);
        assertEquals(401, ((VolleyError) out.get()).networkResponse.statusCode);
    }
}
