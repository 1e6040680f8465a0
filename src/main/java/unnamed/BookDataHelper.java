/*
 * Static helpers for the book app, most routed through private methods of the INSTANCE singleton.
 * Bookmark calls show a blocking progress dialog and enqueue a Retrofit request whose callback
 * dismisses it. Settings and the current and search genres live in the private "settings_file"
 * shared preferences, genres as Gson JSON, and loadGenre falls back to the "000" all-genres
 * default whenever nothing usable is stored. Genre IDs are compared as strings of three characters
 * per level, and the remaining methods pick image URLs, codes and creator labels from a Book.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.valvilio.books.App;
import jp.co.valvilio.books.api.io.BookmarkRequest;
import jp.co.valvilio.books.api.model.Book;
import jp.co.valvilio.books.api.model.BookGenre;
import jp.co.valvilio.books.api.model.FavoriteItem;
import jp.co.valvilio.books.api.model.core.BookmarkResponse;
import jp.co.valvilio.books.api.model.core.Status;

import jp.co.valvilio.books.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Response;

public final class BookDataHelper {

    private static final String TAG = BookDataHelper.class.getSimpleName();
    public static final int genreLimit = 8;
    /**
     * Created once for the default locale when the class loads, and shared by every caller.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();
    public static final BookDataHelper INSTANCE = new BookDataHelper();

    private BookDataHelper() {
    }

    /**
     * Stored under "shouldRegisterPush"; shouldRegisterPush reads it back with a default of true.
     */
    public static final void setShouldRegisterPush(Context context, boolean yes) {
        Intrinsics.checkNotNullParameter(context, "context");
        INSTANCE.saveBooleanSetting(context, "shouldRegisterPush", yes);
    }

    public static final void setUseFingerprint(Context context, boolean yes) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The key is spelled "shouleUseFingerprint" here and in useFingerprint; both must keep the
        // same spelling or the saved value is never read.
        INSTANCE.saveBooleanSetting(context, "shouleUseFingerprint", yes);
    }

    /**
     * The dialog cannot be cancelled by the user and is shown only when the activity exists and is
     * not finishing; AddBookmarkCallback dismisses it on every outcome.
     */
    private final Call<?> addBookmarkRequest(FragmentActivity fragmentActivity, int itemId, Boolean openMyList) {
        ProgressDialog progressDialog = new ProgressDialog(fragmentActivity);
        progressDialog.setCancelable(false);
        String progressMessage = fragmentActivity != null ? fragmentActivity.getString(R.string.adding_item) : null;
        progressDialog.setMessage(progressMessage);
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            progressDialog.show();
        }
        Call<BookmarkResponse<FavoriteItem, Object>> addItem = new BookmarkRequest().addItem(itemId);
        // enqueue runs the request asynchronously, so this returns at once with the Call, which
        // the caller can use to cancel it.
        addItem.enqueue(new AddBookmarkCallback(progressDialog, fragmentActivity, openMyList));
        return addItem;
    }

    public static final Call<?> addBookmark(FragmentActivity fragmentActivity, int bookId, Boolean openMyList) {
        return INSTANCE.addBookmarkRequest(fragmentActivity, bookId, openMyList);
    }

    /**
     * Rewrites URLs on the bookshop image hosts to the main image endpoint. Null stays null, and
     * URLs that do not match the pattern or lack "/book/cabinet" come back unchanged. Everything
     * before "/book/cabinet" is replaced by mainEndpoint; then a "_ex=WxH" query becomes
     * "fitin=W:H", and a URL with no query gets "?fitin=200:200". For example, a thumbnail-host
     * URL ending "/book/cabinet/a.jpg?_ex=120x120" becomes mainEndpoint followed by
     * "/book/cabinet/a.jpg?fitin=120:120".
     */
    public static final String normalizeImageUrl(String url) {
        if (url == null) {
            return null;
        }
        Pattern p = Pattern.compile("(?:|thumbnail.)image.bookshop.example");
        Matcher m = p.matcher(url);
        if (!m.find()) {
            return url;
        }
        StringBuffer stringBuffer = new StringBuffer(url);
        final String mainEndpoint = "https://img.bookshop.example";
        int cabinetIndex = stringBuffer.indexOf("/book/cabinet");
        if (cabinetIndex != -1) {
            stringBuffer.replace(0, cabinetIndex, mainEndpoint);
            int queryIndex = stringBuffer.indexOf("?");
            if (queryIndex != -1) {
                // Rewrites a "_exWxH" size parameter into "fitin=W:H"
                int exIndex = stringBuffer.indexOf("_ex", queryIndex);
                int sizeStart = exIndex + 3;
                // The first "x" after "_ex" separates width from height; when exIndex is -1 this
                // search still runs, but the check below ignores its result.
                int separatorIndex = stringBuffer.indexOf("x", sizeStart);
                if (exIndex != -1 && separatorIndex != -1) {
                    // The later separator is replaced first so that exIndex stays valid; swapping
                    // the three-character "_ex" for the five-character "fitin" first would shift
                    // separatorIndex by two.
                    stringBuffer
                            .replace(separatorIndex, separatorIndex + 1, ":")
                            .replace(exIndex, sizeStart, "fitin");
                }
            } else {
                stringBuffer.append("?fitin=200:200");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Unlike addBookmark, the progress dialog is shown without checking whether the activity is
     * finishing. A 200 response only dismisses the dialog. Any other code shows an alert,
     * dismisses the dialog and calls swipeListView.dismiss(position), while a transport failure
     * shows an alert, dismisses the dialog and reports the error without touching the list.
     */
    public static final Call<?> deleteBookmark(final FragmentActivity fragmentActivity, String itemId, final SwipeListView swipeListView, final int position) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(swipeListView, "mList");

        ProgressDialog dialog = new ProgressDialog(fragmentActivity);
        dialog.setCancelable(false);
        String progressMessage = fragmentActivity.getString(R.string.deleting_item);
        Intrinsics.checkNotNullExpressionValue(progressMessage, "activity.getString(R.string.deleting_item)");
        dialog.setMessage(progressMessage);
        dialog.show();
        Call<BookmarkResponse<Object, Object>> deleteItem = new BookmarkRequest().deleteItem(itemId);
        deleteItem.enqueue(new RetrofitCallback<BookmarkResponse<Object, Object>>() {
            @Override
            public void onResponse(Call<BookmarkResponse<Object, Object>> call, Response<BookmarkResponse<Object, Object>> response) {
                String statusMessage;
                Status status;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.code() == 200) {
                    dialog.dismiss();
                    return;
                }
                String title = fragmentActivity.getString(R.string.error);
                Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.string.error)");
                BookmarkResponse body = response.body();
                if (body == null || (status = body.status) == null) {
                    statusMessage = null;
                } else {
                    statusMessage = status.message;
                }
                String message = statusMessage;
                // A 503 replaces any server message with the fixed message_503 text.
                if (response.code() == 503) {
                    message = fragmentActivity.getString(R.string.message_503);
                }
                String tag = "Error!";
                AlertDialogHelper.show(title, message, fragmentActivity.getSupportFragmentManager(), tag);
                dialog.dismiss();
                swipeListView.dismiss(position);
            }

            @Override
            public void onFailure(Call<BookmarkResponse<Object, Object>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                Logger.log(getClass().getSimpleName(), "Error: " + t.getMessage());
                String title = fragmentActivity.getString(R.string.error);
                Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.string.error)");
                String message = fragmentActivity.getString(R.string.an_error_has_occurred);
                Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.string.an_error_has_occurred)");
                String tag = "Error!";
                AlertDialogHelper.show(title, message, fragmentActivity.getSupportFragmentManager(), tag);
                dialog.dismiss();
                ErrorLogger.report(t);
            }
        });
        return deleteItem;
    }

    private final boolean getBooleanSetting(Context context, String key, boolean defaultValue) {
        // All settings and genres share this one private preferences file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings_file", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static final BookGenre getCurrentGenre(Context context) {
        return INSTANCE.loadGenre("current_genre", context);
    }

    /**
     * Numeric value of the third character of the book's genre ID, so an ID starting "001" gives
     * 1. A null book or ID fails checkNotNull, and an ID shorter than three characters throws
     * StringIndexOutOfBoundsException.
     */
    public static final int getGenreDigit(Book book) {
        String genreId;
        if (book != null) {
            genreId = book.getBooksGenreId();
        } else {
            genreId = null;
        }
        Intrinsics.checkNotNull(genreId);
        return genreId.charAt(2) - '0';
    }

    public static final NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public static final BookGenre getSearchGenre(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return INSTANCE.loadGenre("search_genre_key", context);
    }

    /**
     * A null context falls back to the App instance. The stored JSON is used only if it parses to
     * a genre with both name and ID set; otherwise, including when nothing is stored, defaultGenre
     * is returned. An empty genre written by saveGenre with a null genre therefore reads back as
     * the default.
     */
    private final BookGenre loadGenre(String key, Context context) {
        String json = null;
        SharedPreferences sharedPreferences;
        if (context == null) {
            context = App.getInstance();
        }
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("settings_file", Context.MODE_PRIVATE);
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences != null) {
            json = sharedPreferences.getString(key, null);
        }
        BookGenre bookGenre = new BookGenre();
        if (json != null) {
            Gson gson = new Gson();
            BookGenre fromJson = gson.fromJson(json, BookGenre.class);
            Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson(string, BookGenre::class.java)");
            bookGenre = fromJson;
        }
        if (bookGenre.getBooksGenreName() != null && bookGenre.getBooksGenreId() != null) {
            return bookGenre;
        }
        return defaultGenre(context);
    }

    public static final boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static final boolean shouldRegisterPush(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults to true until a value has been saved.
        return INSTANCE.getBooleanSetting(context, "shouldRegisterPush", true);
    }

    public static final boolean useFingerprint(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return INSTANCE.getBooleanSetting(context, "shouleUseFingerprint", true);
    }

    /**
     * With a null context nothing is written. A null value is stored as false, since only
     * Boolean.TRUE compares equal. apply updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    private final void saveBooleanSetting(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor;
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("settings_file", Context.MODE_PRIVATE);
        }
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putBoolean(key, Intrinsics.areEqual(value, Boolean.TRUE));
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static final void setSearchGenre(Context context, BookGenre bookGenre) {
        INSTANCE.saveGenre("search_genre_key", context, bookGenre);
    }

    /**
     * A null genre is stored as the JSON of an empty BookGenre, which loadGenre rejects and
     * replaces with the default. A null context writes nothing.
     */
    private final void saveGenre(String key, Context context, BookGenre bookGenre) {
        SharedPreferences.Editor edit;
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("settings_file", Context.MODE_PRIVATE);
        }
        if (sharedPreferences == null) {
            edit = null;
        } else {
            edit = sharedPreferences.edit();
        }
        if (bookGenre == null) {
            bookGenre = new BookGenre();
        }
        Gson gson = new Gson();
        String value = gson.toJson(bookGenre);
        if (edit != null) {
            edit.putString(key, value);
        }
        if (edit != null) {
            edit.apply();
        }
    }

    /**
     * Returns the ISBN when it is non-empty, else the JAN when it is non-empty, else "". For
     * example, an ISBN of "" with a JAN of "123" gives "123", and a null book gives "".
     */
    public static final String getBookCode(Book book) {
        String isbn = book != null ? book.getIsbn() : null;
        boolean hasValue = true;
        if (isbn == null) {
            hasValue = false;
        } else if (book == null) {
            hasValue = false;
        } else {
            String isbn2 = book.getIsbn();
            if (isbn2 == null || isbn2.length() == 0) {
                hasValue = false;
            }
        }
        if (hasValue) {
            return book.getIsbn();
        }
        if ((book != null ? book.getJan() : null) != null) {

            String jan = book.getJan();
            if (jan != null && jan.length() > 0) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            if (hasValue) {
                return book.getJan();
            }
        }
        return "";
    }

    /**
     * Saves count through CartUpdater before drawing. A non-zero count draws a white-backed badge
     * with the localized number at the top right of the action_shop icon; zero uses the plain
     * icon. supportInvalidateOptionsMenu makes the activity rebuild its menu so the new icon
     * appears.
     */
    public final void setCartIcon(FragmentActivity fragmentActivity, MenuItem menuItem, int count) {

        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        CartUpdater.saveCartCount(fragmentActivity, count);
        Drawable drawable = null;
        if (count != 0) {
            BadgeView badgeView = new BadgeView(fragmentActivity);
            int color = fragmentActivity.getResources().getColor(R.color.white);
            badgeView.setBadgeBackgroundColor(color);
            badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
            badgeView.setTextSize(12.0F);
            badgeView.setBadgeMargin(0, 0);
            badgeView.setText(StringUtils.formatLocalizedInteger(count));
            drawable = ActionBarUtils.createBadgedIcon(fragmentActivity, R.drawable.action_shop, badgeView);
        } else {
            drawable = fragmentActivity.getResources().getDrawable(R.drawable.action_shop);
        }
        if (drawable != null && menuItem != null) {
            menuItem.setIcon(drawable);
        }
        fragmentActivity.supportInvalidateOptionsMenu();
    }

    /**
     * The image at the size of an item page: the normalized URL asking for a 400 by 400 fit.
     */
    public static final String toLargeImageUrl(String url) {
        String normalized = normalizeImageUrl(url);
        // Any fitin size is forced to 400:400, so "...?fitin=200:200" becomes "...?fitin=400:400";
        // a URL without fitin is returned as normalized.
        return normalized == null ? null : normalized.replaceAll("fitin=\\d+:\\d+", "fitin=400:400");
    }

    /**
     * Whether a login session is stored on this device, so that it can be restored.
     */
    public static final boolean hasStoredSession(Context context) {
        return LoginManager.getInstance().isLoggedIn();
    }

    /**
     * The top screen shows the genre banner in a genre, and the genre search bar on all genres.
     */
    public static final boolean shouldShowBanner(Context context) {
        // With no stored current genre, loadGenre yields "000", so this returns false.
        return !INSTANCE.isAllGenre(context);
    }

    public final boolean isAllGenre(Context context) {
        String genreId;
        BookGenre currentGenre = getCurrentGenre(context);
        if (currentGenre != null) {
            genreId = currentGenre.getBooksGenreId();
        } else {
            genreId = null;
        }
        // getCurrentGenre never returns null because loadGenre falls back to defaultGenre; only
        // the exact ID "000" counts as all genres.
        return Intrinsics.areEqual("000", genreId);
    }

    /**
     * True when childGenreId extends parentGenreId at any depth: "001002" and "001002003" are both
     * children of "001", while "001" is not a child of itself. A null parent fails checkNotNull.
     */
    public final boolean isChildGenre(String childGenreId, String parentGenreId) {
        Intrinsics.checkNotNullParameter(childGenreId, "childGenreId");
        Intrinsics.checkNotNull(parentGenreId);
        return StringsKt.startsWith(childGenreId, parentGenreId, false) && !StringsKt.equals(childGenreId, parentGenreId, true);
    }

    /**
     * Three characters make one level: "001002" is level 2 and "000" is level 0. For a
     * comma-separated list only the first ID is measured, so "001002,003" gives 2; lengths not
     * divisible by three round down.
     */
    public static final int genreLevel(String genreId) {
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        if (StringsKt.contains(genreId, ",", false)) {
            return ((String[]) StringsKt.split(genreId, new String[]{","}, false, 0).toArray(new String[0]))[0].length() / 3;
        } else if (StringsKt.equals(genreId, "000", true)) {
            return 0;
        } else {
            return genreId.length() / 3;
        }
    }

    public final boolean isParentGenre(String parentGenreId, String genreId) {
        Intrinsics.checkNotNullParameter(parentGenreId, "parentGenreId");
        Intrinsics.checkNotNullParameter(genreId, "genreId");
        // Same test as isChildGenre with the arguments swapped: isParentGenre(p, g) equals
        // isChildGenre(g, p).
        return StringsKt.startsWith(genreId, parentGenreId, false) && !StringsKt.equals(parentGenreId, genreId, true);
    }

    /**
     * The all-genres entry: ID "000", level 0, named by R.string.all; with a null context the name
     * is null.
     */
    public static final BookGenre defaultGenre(Context context) {
        BookGenre mainGenre = new BookGenre();
        mainGenre.setBooksGenreId("000");
        mainGenre.setBooksGenreName(context != null ? context.getString(R.string.all) : null);

        mainGenre.setGenreLevel(0);
        return mainGenre;
    }

    public final void setCurrentGenre(Context context, BookGenre bookGenre) {
        saveGenre("current_genre", context, bookGenre);
    }

    /**
     * Prefers the large image, then medium, then small, then a placeholder that already carries
     * fitin=200:200; the chosen URL is not passed through normalizeImageUrl.
     */
    public static final String getBookImageUrl(Book book) {
        String bestBookImageUrl;
        Intrinsics.checkNotNullParameter(book, "book");
        String imageUrl = book.getLargeImageUrl();
        if (imageUrl == null) {
            imageUrl = book.getMediumImageUrl();
        }
        if (imageUrl != null) {
            bestBookImageUrl = imageUrl;
        } else {
            bestBookImageUrl = book.getSmallImageUrl();
            if (bestBookImageUrl == null) {
                bestBookImageUrl = "https://img.bookshop.example/book/cabinet/noimage_01.gif?fitin=200:200";
            }
        }
        return bestBookImageUrl;
    }

    /**
     * A null intent gives an empty bundle. The data URI goes under "_uri" before the extras are
     * copied, so an extra also named "_uri" overwrites it.
     */
    public final Bundle intentToBundle(Intent intent) {
        Bundle bundle = new Bundle();
        if (intent == null) {
            return bundle;
        }
        Uri data = intent.getData();
        if (data != null) {
            bundle.putParcelable("_uri", data);
        }
        if (intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            bundle.putAll(extras);
        }
        return bundle;
    }

    /**
     * Picks a primary field by itemType and falls back to a second when the first is null or
     * empty: 1, 5 and 9 use author then publisher; 2 and 3 artist then label; 4 label then OS; 6
     * label then hardware; 7 publisher only; any other type gives null. The fallback is returned
     * even if it is also empty.
     */
    public static final String getCreatorName(int itemType, Book book) {
        String label;
        Intrinsics.checkNotNullParameter(book, "curItem");
        switch (itemType) {
            case 1:
            case 5:
            case 9:
                label = book.getAuthor();
                if (!isNotEmpty(label)) {
                    label = book.getPublisherName();
                }
                break;
            case 2:
            case 3:
                label = book.getArtistName();
                if (!isNotEmpty(label)) {
                    label = book.getLabel();
                }
                break;
            case 4:
                label = book.getLabel();
                if (!isNotEmpty(label)) {
                    label = book.getOs();
                }
                break;
            case 6:
                label = book.getLabel();
                if (!isNotEmpty(label)) {
                    label = book.getHardware();
                }
                break;
            case 7:
                label = book.getPublisherName();

                break;
            default:
                label = null;
                break;
        }
        return label;

    }

    /** Whether the device has a connected network now. */
    public static final boolean isNetworkAvailable(Context context) {
        return new NetworkHelper(context).isNetworkAvailable();
    }
}
