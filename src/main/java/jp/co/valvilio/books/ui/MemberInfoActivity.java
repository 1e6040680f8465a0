/*
 * Shows the signed-in member's rank and point balances, loading them each time the screen resumes
 * or a refresh arrives. loadMemberInfo first gets the account list and takes the first account. It
 * then fetches an access token and queues a point-info request, and the reply goes to
 * showPointInfo, which fills the views that onCreate left hidden or blank. launchMode, set by
 * onNewIntent from the launch intent's categories, decides what happens when no one is signed in,
 * which menu items remain, whether the push dialog opens on its own, and whether dismissing it
 * closes the screen. onPause cancels the pending load that onResume starts.
 */
package jp.co.valvilio.books.ui;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.io.BooksGetPointInfoRequest;
import jp.co.valvilio.books.api.model.BookGenre;
import jp.co.valvilio.books.api.model.BookSession;
import jp.co.valvilio.books.api.model.PointInfo;
import jp.co.valvilio.sdtd.user.NotLoggedInException;

import unnamed.ErrorLogger;
import unnamed.AccessTokenFetcher;
import unnamed.ApiResponse;
import unnamed.LogoutHelper;
import unnamed.ThemeDialogFragment;
import unnamed.UserAccount;
import unnamed.SessionManager;
import unnamed.Logger;
import unnamed.BookDataHelper;

/**
 * My Rank screen.
 */
public class MemberInfoActivity extends BaseActivity implements PushSettingDialog.PushSettingListener {

    private static final String TAG = "MemberInfoActivity";

    /**
     * Indexed by the server's rank number minus one, so rank 1 maps to NO_RANK and rank 5 to
     * DIAMOND; the order of this list, not the enum's declaration order, sets the mapping.
     */
    private static final List<Rank> RANKS = Collections.unmodifiableList(new ArrayList<Rank>() {{
        add(Rank.NO_RANK);
        add(Rank.SILVER);
        add(Rank.GOLD);
        add(Rank.PLATINUM);
        add(Rank.DIAMOND);
    }});

    /**
     * Becomes FromSetting in onNewIntent when the screen is opened from the system notification
     * settings; otherwise it stays FromApp.
     */
    private LaunchMode launchMode = LaunchMode.FromApp;

    private LinearLayout contentLayout;
    private ImageView rankImage;
    private View rankCard;
    private TextView welcomeText;
    private TextView rankText;
    private TextView availablePointText;
    private TextView limitedPointText;
    private ImageView pointIcon;
    private TextView cashLabel;
    private TextView cashText;
    private TextView futurePointText;
    private ProgressBar progressBar;

    /**
     * Kept so onPause can cancel the account lookup that loadMemberInfo starts.
     */
    private AsyncTask<?, ?, ?> loadTask;
    /**
     * First account from the latest lookup; onPointInfo reads it to build the displayed name.
     */
    private UserAccount member;

    private enum LaunchMode {
        FromApp,
        FromSetting
    }

    /**
     * Shows the fingerprint setting dialog ({@link ThemeDialogFragment}) with the context set as current activity.
     */
    private void showFingerprintSetting() {
        // Unlike showPushSetting, no tag check is made here, so each call shows a new dialog.
        new ThemeDialogFragment()
                .setHostActivity(this)
                .show(getSupportFragmentManager(), "FingerprintSetting");
    }

    /**
     * Shows {@link PushSettingDialog} if it is not attached.
     */
    private void showPushSetting() {
        // The tag lookup stops a second copy from stacking when the dialog is already showing,
        // since both the button and every completed load can call this.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("PushSetting");
        if (dialog == null) {
            new PushSettingDialog()
                    .setParentActivity(this)
                    .show(getSupportFragmentManager(), "PushSetting");
        }
    }

    /**
     * Replaces every occurrence of placeholder with substitution but colors only the text at the
     * first occurrence's index. For example, text "Hi %s!" with placeholder "%s" and substitution
     * "Ann" gives "Hi Ann!" with the span covering 3 to 6. If the placeholder is absent, the text
     * comes back unchanged with no span.
     */
    @SuppressWarnings("ConstantConditions")
    public static SpannableString highlightPlaceholder(String text,
                                                       String placeholder,
                                                       String substitution,
                                                       int color) {
        int index = text.indexOf(placeholder);
        if (index != -1) {
            SpannableString string =
                    new SpannableString(text.replace(placeholder, substitution));
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            string.setSpan(span, index, index + substitution.length(), 0);
            return string;
        }
        return new SpannableString(text);
    }

    /**
     * Falls back to the user ID when no first name is stored. Otherwise it joins the last name (or
     * the user ID if that is missing) and the first name with no separator, so last "L" and first
     * "F" give "LF".
     */
    private static final String memberName(UserAccount member) {
        return member.getString("_firstName", null) == null
                ? member.getUserId()
                : member.getString("_lastName", member.getUserId()) + member.getString("_firstName", "");
    }

    /**
     * Requests the member information.
     */
    @SuppressWarnings("unchecked")
    private void loadMemberInfo() {
        // The spinner shows while the lookup runs; onSuccess and the general error branch of
        // onFailure hide it again.
        progressBar.setVisibility(View.VISIBLE);


        // Returns a task that is stored in loadTask for onPause; the callback receives the
        // accounts and starts the token and point-info steps.
        loadTask = LogoutHelper.fetchAccessToken(new LogoutHelper.AuthCallback<List<UserAccount>>() {
            // Handles failures from the token fetch: a missing login leaves the screen through
            // leaveScreen, and any other error is logged, passed to LogoutHelper and reported.
            private void handleFailure(Exception e) {
                if (e instanceof NotLoggedInException) {
                    leaveScreen();
                } else {
                    Logger.error(TAG, "Failed to request access token.", e);
                    LogoutHelper.handleError(MemberInfoActivity.this, e);
                    ErrorLogger.report(e);
                }
            }

            @Override
            public void onSuccess(List<UserAccount> result) {
                // An empty account list is treated like being signed out and leaves the screen.
                if (result.size() > 0) {
                    member = result.get(0);

                    // The token request runs asynchronously; its failures go to handleFailure in
                    // the outer callback.
                    AccessTokenFetcher.fetch(MemberInfoActivity.this, new AccessTokenFetcher.TokenCallback() {
                        @Override
                        public void onToken(String accessToken) {
                            // The point request is queued on the app-wide request queue. A success
                            // goes to onPointInfo, while a VolleyError is only logged and
                            // reported, leaving the content hidden.
                            new BooksGetPointInfoRequest.Builder(accessToken).build(
                                    this::onPointInfo,
                                    error -> handleError(error))
                                    .queue(App.getInstance().getRequestQueue());
                        }

                        private void onPointInfo(PointInfo info) {
                            // A null reply leaves the content hidden.
                            if (info != null) {
                                showPointInfo(memberName(member), info);
                                // The push dialog opens only after the point info is displayed,
                                // and only when the screen was launched from notification
                                // settings and its state has not been saved. A later resume
                                // reloads and shows it then.
                                if (launchMode == LaunchMode.FromSetting
                                        && !getSupportFragmentManager().isStateSaved()) {
                                    // Display push setting upon entering from Settings.
                                    showPushSetting();
                                }
                            }
                        }

                        private static void handleError(VolleyError e) {
                            Logger.error(TAG, "Failed to request point info.", e);
                            ErrorLogger.report(e);
                        }
                    }, this::handleFailure);

                } else {
                    leaveScreen();
                }

                // Runs as soon as the token fetch has been started, so the spinner can disappear
                // before the point info arrives.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Exception e) {
                // Not being signed in is not treated as an error: the screen leaves as leaveScreen
                // decides, and the spinner is not hidden on this path.
                if (e instanceof NotLoggedInException) {
                    leaveScreen();
                } else {
                    Logger.error(TAG, "Failed to authenticate.", e);
                    LogoutHelper.handleError(MemberInfoActivity.this, e);
                    ErrorLogger.report(e);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * From the app the screen just closes. From settings it starts the login screen with request
     * code 1, and onActivityResult handles the result.
     */
    private void leaveScreen() {
        switch (launchMode) {
            case FromApp:
                finish();
                break;
            case FromSetting:
                startActivityForResult(buildSsoLoginIntent(), 1);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Shows the member information retrieved from the server.
     *
     * @param memberName The member's name.
     * @param info       The point information.
     */
    private void showPointInfo(String memberName, PointInfo info) {
        // Expects info.getRank() to be between 1 and 5; see RANKS for the mapping.
        Rank rank = RANKS.get(info.getRank() - 1);
        // NO_RANK carries 0 as its image, meaning no rank badge is shown.
        if (rank.imgResId == 0) {
            rankImage.setVisibility(View.GONE);
        } else {
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(rank.imgResId);
        }

        // Adjust rank card color
        LayerDrawable backgroundLayerDrawable = (LayerDrawable) rankCard.getBackground();
        // The card background must be a LayerDrawable whose layer R.id.rank_card is a
        // GradientDrawable; its 5-pixel border takes the rank's color.
        GradientDrawable shape = (GradientDrawable) backgroundLayerDrawable.findDrawableByLayerId(R.id.rank_card);
        shape.setStroke(5, getResources().getColor(rank.colorResId));

        welcomeText.setText(highlightPlaceholder(
                getString(R.string.txt_welcome), "%s", memberName, getResources().getColor(R.color.white)));
        rankText.setText(highlightPlaceholder(
                getString(R.string.txt_rank), "%s", getString(rank.txtResId), getResources().getColor(R.color.link)));
        availablePointText
                .setText(BookDataHelper.getNumberFormat().format(info.getAvailablePoint()));
        limitedPointText
                .setText(BookDataHelper.getNumberFormat().format(info.getLimitedPoint()));

        // The cash label and value are shown only for a nonzero cash balance.
        if (info.getCash() != 0) {
            cashText.setVisibility(View.VISIBLE);
            cashLabel.setVisibility(View.VISIBLE);
            cashText
                    .setText(BookDataHelper.getNumberFormat().format(info.getCash()));
        } else {
            cashText.setVisibility(View.GONE);
            cashLabel.setVisibility(View.GONE);
        }

        pointIcon.setImageDrawable(getResources().getDrawable(R.drawable.my_rank_point_a));

        futurePointText
                .setText(BookDataHelper.getNumberFormat().format(info.getFuturePoint()));

        // The content becomes visible only here, after every field is filled.
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void resetSession() {
        super.resetSession();
        // Closes the screen once the base class has reset the session.
        finish();
    }

    @Override
    protected void updateActionBar() {
        super.updateActionBar();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.ic_xl_mere);
        actionBar.setTitle(getString(R.string.txt_my_rank));
    }

    @Override
    public void onGenreSelected(BookGenre genre) {
        super.onGenreSelected(genre);

        Intent intent = new Intent(this, BrowseActivity.class);
        intent.putExtra("genre", genre);
        startActivity(intent);
        // Opens the browse screen for the chosen genre, then finishing drops this screen from the
        // back stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (launchMode == LaunchMode.FromSetting) {
            // These rules apply only when launched from settings. Any cancelled result, whatever
            // its request code, clears the session and closes the screen; only request code 1 with
            // RESULT_OK reloads.
            if (resultCode == Activity.RESULT_CANCELED) {
                SessionManager.clearSession(null, null);
                finish();
            } else if (requestCode == 1
                    && resultCode == Activity.RESULT_OK) {
                // Refresh screen.
                refreshAfterLogin();
            }
        }
    }

    /**
     * Handles links and the fingerprint and push setup buttons.
     */
    public void onClick(View v) {
        // Two buttons open fixed web addresses in an external viewer through ACTION_VIEW. The
        // setup buttons open dialogs and leave url null, and unknown IDs do nothing.
        String url = null;
        switch (v.getId()) {
            case R.id.button:
                url = "https://my.shop.example";
                break;
            case R.id.point_btn:
                url = "http://point.shop.example";
                break;
            case R.id.fingerprint_setup_btn:
                showFingerprintSetting();
                break;
            case R.id.push_setup_btn:
                showPushSetting();
                break;
        }

        if (url != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_info);
        super.onCreate(savedInstanceState);

        contentLayout = (LinearLayout) findViewById(R.id.container_view);
        rankImage = (ImageView) findViewById(R.id.rank_img);
        rankCard = findViewById(R.id.rank_card_bg);
        welcomeText = (TextView) findViewById(R.id.name_txt);
        rankText = (TextView) findViewById(R.id.member_rank_txt);
        availablePointText = (TextView) findViewById(R.id.currnt_point_number);
        limitedPointText = (TextView) findViewById(R.id.limited_point_number);
        pointIcon = (ImageView) findViewById(R.id.point_image);
        cashLabel = (TextView) findViewById(R.id.cash_label);
        cashText = (TextView) findViewById(R.id.cash_balance_number);
        futurePointText = (TextView) findViewById(R.id.next_rank_point);
        progressBar = (ProgressBar) findViewById(R.id.progress_spinner);

        // The content starts hidden and the text blank, so nothing stale shows before
        // showPointInfo fills it.
        contentLayout.setVisibility(View.GONE);
        rankImage.setVisibility(View.GONE);
        welcomeText.setText("");
        rankText.setText("");
        availablePointText.setText("");
        limitedPointText.setText("");
        cashText.setText("");
        updateActionBar();

        // Store value.
        setBookSession((BookSession) getIntent().getParcelableExtra("MemberInfoSession"));

        TextView beaconText = (TextView)findViewById(R.id.btn_point_description);
        // Html.fromHtml together with LinkMovementMethod makes links in the description string
        // tappable.
        beaconText.setText(Html.fromHtml(getResources().getString(R.string.txt_point_description)));
        beaconText.setMovementMethod(LinkMovementMethod.getInstance());

        // Sets launchMode from the launching intent before the menu is built and before onResume
        // starts the first load.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean visible = super.onCreateOptionsMenu(menu);

        // From settings, the store and shopping entries are removed and true is returned, so the
        // menu still shows whatever the base class returned.
        switch (launchMode) {
            case FromSetting:
                menu.removeItem(R.id.menu_cart);
                menu.removeItem(R.id.menu_search);
                menu.removeItem(R.id.action_bar_review);
                menu.removeItem(R.id.action_bar_purchase);
                menu.removeItem(R.id.preference);
                menu.removeItem(R.id.action_bar_store);
                return true;
            default:
                break;
        }

        return visible;
    }

    /**
     * The base class's session load is disabled for this screen; its data comes from
     * loadMemberInfo instead.
     */
    @Override
    protected void loadSession(LogoutHelper.AuthCallback<ApiResponse<BookSession>> authCallback) {
        // Override to do nothing.
    }

    /**
     * Returns null because this screen uses no session callback.
     */
    @Override
    protected LogoutHelper.AuthCallback<ApiResponse<BookSession>> createSessionCallback() {
        // Override to do nothing.
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent carrying this category comes from the app's link in the notification settings.
        // Null categories count as FromApp.
        Set<String> categories = intent.getCategories();
        if (categories != null
                && categories.contains(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)) {
            launchMode = LaunchMode.FromSetting;
        } else {
            launchMode = LaunchMode.FromApp;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels any unfinished lookup and clears the reference, so the next onResume starts
        // fresh.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from login or the browser.
        loadMemberInfo();
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        // When the screen was opened from settings, closing the push dialog ends this screen and
        // returns to the settings page.
        if (launchMode == LaunchMode.FromSetting) {
            finish();   // Always return to Settings.
        }
    }

    /**
     * Reloads the member information after a refresh.
     */
    @Override
    protected void onRefreshReceived() {
        super.onRefreshReceived();
        // Reloads after the base class has handled the refresh.
        loadMemberInfo();
    }

    /**
     * Each rank carries a label string, a badge image (0 for none) and a border color resource,
     * all read by showPointInfo.
     */
    public enum Rank {
        DIAMOND(R.string.rank_diamond, R.drawable.ic_rank_diamond, R.color.rank_diamond),
        PLATINUM(R.string.rank_blatinum, R.drawable.ic_rank_platinum, R.color.rank_platinum),
        GOLD(R.string.rank_gold, R.drawable.ic_rank_gold, R.color.rank_gold),
        SILVER(R.string.rank_silver, R.drawable.ic_rank_silver, R.color.rank_silver),
        NO_RANK(R.string.rank_no_rank, 0, R.color.rank_no_rank);

        private int txtResId;
        private int imgResId;
        private int colorResId;

        private Rank(int txtResId, int imgResId, int colorResId) {
            this.txtResId = txtResId;
            this.imgResId = imgResId;
            this.colorResId = colorResId;
        }
    }

}
