package jp.co.valvilio.books.ui;

import java.io.IOException;
import java.util.List;

import jp.co.valvilio.books.R;
import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.core.BookmarkResponse;
import jp.co.valvilio.books.api.model.core.Meta;

import retrofit2.Call;
import retrofit2.Callback;

import unnamed.ErrorLogger;
import unnamed.AlertDialogHelper;
import unnamed.Logger;

/**
 * A Callback for verifying a list result.
 */
class VerifyListCallback implements Callback<BookmarkResponse<List<FavoriteItem>, Meta>> {

    final DeleteVerifyCallback deleteCallback;

    @Override
    public void onFailure(Call<BookmarkResponse<List<FavoriteItem>, Meta>> call, Throwable t) {
        // ignore cancel errors from re-triggered list requests
        if (t instanceof IOException && "canceled".equalsIgnoreCase(t.getMessage())) {
            return;
        }
        Logger.debug(getClass().getSimpleName(), "Error: " + t.getMessage());
        // Stop the progress spinners
        deleteCallback.dialog.dismiss();

        AlertDialogHelper.show(deleteCallback.activity.getString(R.string.error_title),
                deleteCallback.activity.getString(R.string.timeout_error),
                deleteCallback.activity.getSupportFragmentManager(),
                "Error!");
        ErrorLogger.log(t);
    }

    @Override
    public void onResponse(Call<BookmarkResponse<List<FavoriteItem>, Meta>> call, retrofit2.Response<BookmarkResponse<List<FavoriteItem>, Meta>> response) {
        if (response.code() == 200) {
            // After a page-1 response, paging resumes from page 2.
            deleteCallback.activity.currentPage = 1;
            final List<FavoriteItem> refresh = response.body().data;
            // An empty page counts as "not there yet" and uses up one retry. A null data field
            // would throw here.
            if (refresh.size() < 1) {
                // No results, retry.
                deleteCallback.activity.verifyItemAtPage(deleteCallback.position, deleteCallback.item, deleteCallback.retries - 1);
                return;
            }
            // Most recent item (Or null if nothing)
            FavoriteItem first = null;
            for (FavoriteItem fav : refresh) {
                first = fav;
                break;
            }
            if (first == null) {
                deleteCallback.dialog.dismiss();
                // No items
                deleteCallback.activity.refreshList();
            } else {
                // Replace the item at the position with the one returned by the server
                if (first.getItemId().equalsIgnoreCase(deleteCallback.item.getItemId())) {
                    deleteCallback.activity.items.set(deleteCallback.position, first);
                    deleteCallback.dialog.dismiss();
                } else {
                    deleteCallback.activity.verifyItemAtPage(deleteCallback.position, deleteCallback.item, deleteCallback.retries - 1);
                }
            }
        } else {
            // A non-200 response may have a body with a status message; error responses fall back
            // to the HTTP status message. The dialog is dismissed before the alert is shown.
            final String message = response.body() != null ? response.body().status.message : response.message();
            Logger.debug(getClass().getSimpleName(), "Error: " + message);
            deleteCallback.dialog.dismiss();
            AlertDialogHelper.show(deleteCallback.activity.getString(R.string.error_title),
                    response.code() == 503 ? deleteCallback.activity.getString(R.string.downmsg) : message,
                    deleteCallback.activity.getSupportFragmentManager(),
                    "Error!");
        }
    }

    VerifyListCallback(DeleteVerifyCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }
}
