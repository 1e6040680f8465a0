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
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import android.app.Notification;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGradientDrawable;

import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity;
import unnamed.BookDataHelper;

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
import jp.co.valvilio.books.service.BooksPushServiceTest;
import stubs.SignInStub;
import jp.co.valvilio.sdtd.SignInTest;
import stubs.StandInServer;
import com.android.volley.VolleyError;

import unnamed.LoginManager;

/** The about, member and logout screens as the app opens them, signed in against the stand-in server. */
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
        // The queue has no cache and two network threads. ExecutorDelivery with Runnable::run
        // delivers results on the network thread itself, so await can see them without idling the
        // main looper.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                new ExecutorDelivery(Runnable::run));
        queue.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        SignInTest.await(done);
    }

    private static void login(String userId, String password) throws InterruptedException {
        // The helper's login returns null when it succeeds.
        assertNull(SignInTest.login(userId, password));
    }

    private AlertDialog logoutDialog(ActivityController<BooksLogoutActivity> controller) {
        // setup() runs the lifecycle, and a logged-in member is shown the logout dialog straight
        // away. The method returns the latest dialog and asserts that it is showing.
        controller.setup();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void logoutCancelledKeepsTheSessionAndWhenLoggedOutNothingIsAsked() throws Exception {
        // With nobody logged in, the logout screen finishes at once and asks nothing.
        assertTrue(Robolectric.buildActivity(BooksLogoutActivity.class).setup().get().isFinishing());
        login("reader2", "secret99");
        final ActivityController<BooksLogoutActivity> controller = Robolectric.buildActivity(BooksLogoutActivity.class);
        // Cancelling finishes with RESULT_CANCELED and leaves the member logged in.
        logoutDialog(controller).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aboutShowsVersionAndOpensEachRowsLink() {
        final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is the version_no string formatted with "1.0.0".
        assertEquals(app.getString(R.string.version_no, "1.0.0"),
                ((TextView) activity.findViewById(R.id.version_num)).getText().toString());
        // Each link row starts an ACTION_VIEW intent carrying its URL.
        activity.findViewById(R.id.about_link_6).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://books.example/info/customer/index-sp.html?device=app", opened.getDataString());
        activity.findViewById(R.id.about_link_9).performClick();
        assertEquals("http://links.example/hcakTG", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.about_licenses).performClick();
        final Intent licences = shadowOf(activity).getNextStartedActivity();
        // The licences row opens the licences menu screen, whose title is the
        // open_sources_licenses string.
        assertEquals(app.getString(R.string.open_sources_licenses),
                Robolectric.buildActivity(OssLicensesMenuActivity.class, licences).setup().get().getTitle().toString());
    }

    @Test
    public void pointInfoForABadTokenIsRefused() throws Exception {
        final AtomicReference<Object> out = new AtomicReference<>();
        // Both the response listener and the error listener store into out, so whichever arrives
        // ends the wait.
        new BooksGetPointInfoRequest.Builder("not-a-token").build(out::set, out::set).queue(queue);
        await(() -> out.get() != null);
        // The cast fails if a response arrived instead of an error.
        assertEquals(401, ((VolleyError) out.get()).networkResponse.statusCode);
    }

    private MemberInfoActivity memberInfo(Intent intent) throws InterruptedException {
        final MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class, intent).setup().get();
        // A visible container is taken as the sign that the member data has loaded.
        await(() -> activity.findViewById(R.id.container_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int cardColor(Activity activity) {
        // The card background is a LayerDrawable. The stroke colour of its rank_card layer is read
        // through the gradient drawable shadow.
        final LayerDrawable card = (LayerDrawable) activity.findViewById(R.id.rank_card_bg).getBackground();
        return ((ShadowGradientDrawable) Shadow.extract(card.findDrawableByLayerId(R.id.rank_card))).getStrokeColor();
    }

    @Test
    public void memberInfoShowsEachMembersNameRankCardAndPoints() throws Exception {
        login("reader1", "pass1234");
        final MemberInfoActivity gold = memberInfo(new Intent(app, MemberInfoActivity.class));
        assertEquals("Welcome, TanakaAki", text(gold, R.id.name_txt));
        assertEquals("Your rank: Gold", text(gold, R.id.member_rank_txt));
        assertEquals("1,200", text(gold, R.id.currnt_point_number));
        assertEquals(View.GONE, gold.findViewById(R.id.cash_balance_number).getVisibility());
        // A Gold member gets the gold rank icon and card colour, and the cash balance line is
        // hidden.
        assertEquals(R.drawable.ic_rank_gold, shadowOf(((ImageView) gold.findViewById(R.id.rank_img)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getColor(R.color.rank_gold), cardColor(gold));

        // Logging in as the second member and opening a new screen shows a Regular rank: no rank
        // image and the no-rank card colour.
        login("reader2", "secret99");
        final MemberInfoActivity regular = memberInfo(new Intent(app, MemberInfoActivity.class));
        assertEquals("Your rank: Regular", text(regular, R.id.member_rank_txt));
        assertEquals("40", text(regular, R.id.currnt_point_number));
        assertEquals(View.GONE, regular.findViewById(R.id.rank_img).getVisibility());
        assertEquals(app.getColor(R.color.rank_no_rank), cardColor(regular));
    }

    @Test
    public void memberInfoLinksAndItsPushAndFingerprintSettings() throws Exception {
        login("reader1", "pass1234");
        final MemberInfoActivity activity = memberInfo(new Intent(app, MemberInfoActivity.class));
        // The button opens the member site as a view intent.
        activity.findViewById(R.id.button).performClick();
        assertEquals("https://my.shop.example", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.push_setup_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The push dialog fragment is found by its tag only after the main looper idles.
        final DialogFragment push = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PushSetting");
        final CompoundButton toggle = push.getDialog().findViewById(R.id.push_switch);
        // The switch starts on. Clicking it turns the stored setting off.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(BookDataHelper.shouldRegisterPush(activity));

        activity.findViewById(R.id.fingerprint_setup_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final DialogFragment fingerprint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FingerprintSetting");
        // Clicking the option_light_theme view in the fingerprint dialog turns the stored
        // fingerprint setting off.
        fingerprint.getDialog().findViewById(R.id.option_light_theme).performClick();
        assertFalse(BookDataHelper.useFingerprint(activity));
    }

    @Test
    public void memberInfoFromNotificationSettingsAsksForLoginThenShowsThePushSetting() throws Exception {
        // The intent matches how the system's notification settings open the app.
        final Intent settings = new Intent(Intent.ACTION_MAIN).addCategory(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)
                .setClass(app, MemberInfoActivity.class);
        final MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class, settings).setup().get();
        // Not logged in, the screen starts the login activity for a result and asks with request
        // code 1.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        final ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SsoLoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.requestCode);

        login("reader1", "pass1234");
        // Returning RESULT_OK after a real login makes the screen load the member's points and
        // show the push setting dialog.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PushSetting") != null);
        assertEquals("1,200", text(activity, R.id.currnt_point_number));
        // the setting is on, as a fresh install has it, so the login registered the device
        final SharedPreferences push = app.getSharedPreferences(app.getPackageName() + ".push", 0);
        await(() -> BooksPushServiceTest.devices().stream().anyMatch(d -> d.deviceId.equals(push.getString("fcm.current_token", null))));
    }
}
