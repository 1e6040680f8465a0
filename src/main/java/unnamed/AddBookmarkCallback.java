/*
 * Handles the reply to an add-bookmark request started by BookDataHelper.addBookmarkRequest along
 * with a progress dialog. Each of the three outcomes (HTTP 200, any other status, transport
 * failure) dismisses that dialog and either confirms with a toast, optionally opening
 * MyListActivity, or shows an error alert under the fragment tag "Error!". The activity may be
 * null, so every step that needs it checks first, while the dialog is used without a null check.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.core.BookmarkResponse;
import jp.co.valvilio.books.api.model.core.Status;
import jp.co.valvilio.books.ui.MyListActivity;

import jp.co.valvilio.books.R;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

public final class AddBookmarkCallback implements RetrofitCallback<BookmarkResponse<FavoriteItem, Object>> {

    final ProgressDialog dialog;
    final FragmentActivity activity;
    /**
     * Compared with Boolean.TRUE in onResponse, so null behaves as false.
     */
    final Boolean openMyList;

    @Override
    public void onFailure(Call<BookmarkResponse<FavoriteItem, Object>> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Logger.log(AddBookmarkCallback.class.getSimpleName(), "Error: " + t.getMessage());
        Activity activity2 = this.activity;
        // With no activity, the title, the message and the fragment manager are all null, and
        // AlertDialogHelper receives those nulls.
        String string = activity2 == null ? null : activity2.getString(R.string.error);
        Activity activity3 = this.activity;
        String message = activity3 == null ? null : activity3.getString(R.string.an_error_has_occurred);
        FragmentActivity fragmentActivity = this.activity;
        AlertDialogHelper.show(string, message, fragmentActivity == null ? null : fragmentActivity.getSupportFragmentManager(), "Error!");
        this.dialog.dismiss();
        ErrorLogger.report(t);
    }

    @Override
    public void onResponse(Call<BookmarkResponse<FavoriteItem, Object>> call, Response<BookmarkResponse<FavoriteItem, Object>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int code = response.code();
        String str = null;
        // Only exactly 200 counts as success; any other code, including other 2xx codes, takes the
        // error path.
        if (code == 200) {
            this.dialog.dismiss();
            Activity activity2 = this.activity;
            if (activity2 != null) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity2, activity2.getString(R.string.item_added), 0).show();
            }
            if (Intrinsics.areEqual(this.openMyList, Boolean.TRUE)) {
                Intent intent = new Intent(this.activity, MyListActivity.class);
                Activity activity3 = this.activity;
                if (activity3 != null) {
                    activity3.startActivity(intent);
                }
            }
        } else {
            Activity activity4 = this.activity;
            String string = activity4 == null ? null : activity4.getString(R.string.bookmark_add_failure_error_title);
            // Retrofit parses no body for non-2xx responses, so for error codes the server's
            // status message is normally absent and str stays null unless the 503 branch sets it.
            BookmarkResponse<FavoriteItem, Object> bookmarkResponse = response.body();
            if (bookmarkResponse != null) {
                Status status = bookmarkResponse.status;
                if (status != null) {
                    str = status.message;
                }
            }
            // A 503 always shows the fixed message_503 text in place of any server message.
            if (response.code() == 503) {
                Activity activity5 = this.activity;
                str = activity5 == null ? null : activity5.getString(R.string.message_503);
            }
            FragmentActivity fragmentActivity = this.activity;
            AlertDialogHelper.show(string, str, fragmentActivity == null ? null : fragmentActivity.getSupportFragmentManager(), "Error!");
            this.dialog.dismiss();
        }
    }

    AddBookmarkCallback(ProgressDialog progressDialog, FragmentActivity fragmentActivity, Boolean openMyList) {
        this.dialog = progressDialog;
        this.activity = fragmentActivity;
        this.openMyList = openMyList;
    }
}
