/*
 * Handles the token request that MyListActivity.verifyItemAtPage makes for one removed bookmark.
 * On success it stores the cookie, replaces the activity's list request with a fetch of page 1,
 * and passes itself to VerifyListCallback, which reads position, item, retries and dialog to
 * decide whether to retry. On failure it dismisses the progress dialog first. It then closes the
 * screen for NotLoggedInException, or clears cookies and reports the error.
 */
package jp.co.valvilio.books.ui;

import android.app.ProgressDialog;

import jp.co.valvilio.books.api.io.BookmarkRequest;
import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.sdtd.user.NotLoggedInException;

import unnamed.ErrorLogger;
import unnamed.ApiResponse;
import unnamed.LogoutHelper;
import unnamed.Logger;

/**
 * A Callback for verifying a delete request.
 */
class DeleteVerifyCallback implements LogoutHelper.AuthCallback<ApiResponse<String>> {

    final MyListActivity activity;
    final int position;
    final FavoriteItem item;
    final int retries;
    final ProgressDialog dialog;

    @Override
    public void onSuccess(final ApiResponse response) {
        activity.applyRzCookie(response);
        if (activity.listRequest != null) {
            activity.listRequest.cancel();
        }
        // Page 1 is fetched whatever page the user reached, because VerifyListCallback compares
        // only the first returned item with the item being checked.
        activity.listRequest = new BookmarkRequest().getList(1);
        activity.listRequest.enqueue(new VerifyListCallback(this));
    }

    @Override
    public void onError(Exception exception) {
        dialog.dismiss();
        if (exception instanceof NotLoggedInException) {
            // User is not logged in. Make sure Mylist is not visible
            activity.finish();
            return;
        }

        activity.clearCookies();
        Logger.error(MyListActivity.TAG, "Failed to authenticate.", exception);
        LogoutHelper.handleAuthError(activity, exception);
        ErrorLogger.log(exception);
    }

    DeleteVerifyCallback(MyListActivity activity, int position, FavoriteItem item, int retries, ProgressDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.item = item;
        this.retries = retries;
        this.dialog = dialog;
    }
}
