/*
 * Runs account calls through LoginManager's server and account APIs off the main thread and turns
 * auth failures into messages for the user. fetchUser, fetchUserNames, updateCredentials and
 * logout each build an AsyncTask. The task calls the API in doInBackground on the thread pool
 * executor, keeps any exception in a field and returns null, then in onPostExecute hands either
 * the result or that exception to the callback. handleAuthError and getErrorMessage map exceptions
 * to an intent launch or dialog text. The remaining public methods delegate to these under other
 * names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.AuthIntentException;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintException;

public final class LogoutHelper {
  /**
   * Returns the task already started on the thread pool; a null authType or callback fails at once
   * with NullPointerException on the calling thread.
   */
  public static <T> AsyncTask<Void, Void, ApiResponse<T>> fetchUser(
      final String authType, final Callback<? super ApiResponse<T>> callback) {
    Objects.requireNonNull(authType);
    Objects.requireNonNull(callback);
    return new AsyncTask<Void, Void, ApiResponse<T>>() {
      // Written in doInBackground and read in onPostExecute, which AsyncTask runs after it; a
      // non-null value means the call failed, and the null response is then not delivered.
      Exception e;

      protected ApiResponse<T> doInBackground(Void... unused) {
        try {
          return LoginManager.getInstance().getServerApi().fetch(authType);
        } catch (final Exception e) {
          this.e = e;
          return null;
        }
      }

      // Runs on the main thread once doInBackground has finished, calling exactly one of onResult
      // or onError.
      protected void onPostExecute(final ApiResponse<T> response) {

        final Exception e = this.e;
        if (e == null) {
          callback.onResult(response);
        } else {
          callback.onError(e);
        }
      }
    }
    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static AsyncTask<Void, Void, List<UserAccount>> fetchUserNames(
      final Callback<List<UserAccount>> callback) {
    Objects.requireNonNull(callback);
    return new AsyncTask<Void, Void, List<UserAccount>>(){
      private Exception exception;

      protected List<UserAccount> doInBackground(Void... unused) {

        try {
          // Only the first-name and last-name fields are requested for each account.
          return LoginManager.getInstance().getAccountApi().fetchAccounts(Arrays.asList("_firstName", "_lastName"));
        } catch (final Exception e) {
          this.exception = e;
          return null;
        }
      }

      protected void onPostExecute(final List<UserAccount> userAccounts) {

        final Exception e = this.exception;
        if (e == null) {
          callback.onResult(userAccounts);
        } else {
          callback.onError(e);
        }
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * userPassword may be null, and then the one-argument update is used instead of the two-argument
   * one; on success the callback receives null.
   */
  public static AsyncTask<Void, Void, Void> updateCredentials(
      final String userId, final String userPassword, final Callback<Void> callback) {
    Objects.requireNonNull(userId);
    Objects.requireNonNull(callback);
    return new AsyncTask<Void, Void, Void>() {
      private Exception e;

      protected Void doInBackground(Void... unused) {
        try {
          final ServerApi serverApi = LoginManager.getInstance().getServerApi();
          if (userPassword == null) {
            serverApi.update(userId);
          } else {
            serverApi.update(userId, userPassword);
          }
        } catch (Exception e) {
          this.e = e;
        }
        return null;
      }

      protected void onPostExecute(final Void unused) {

        final Exception e = this.e;
        if (e == null) {
          callback.onResult(null);
        } else {
          callback.onError(e);
        }
      }
    }
    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Unlike the other tasks, callback may be null here; the logout still runs, and its outcome is
   * dropped.
   */
  public static AsyncTask<Void, Void, Void> logout(final Callback<Void> callback) {
    return new AsyncTask<Void, Void, Void>() {
      private Exception e;

      protected Void doInBackground(Void... unused) {

        try {
          LoginManager.getInstance().getServerApi().logout();
        } catch (final Exception e) {
          this.e = e;
        }
        return null;
      }

      protected void onPostExecute(final Void aVoid) {

        if (callback != null) {
          final Exception e = this.e;
          if (e == null) {
            callback.onResult(null);
          } else {
            callback.onError(e);
          }
        }
      }
    }
    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Returns true when the error was shown to the user: an AuthIntentException launches its intent,
   * and a VolleyError or AuthException shows the getErrorMessage text in a dialog. Any other
   * exception returns false and is left to the caller.
   */
  public static boolean handleAuthError(final Activity activity, final Exception e) {

    // Launch the intent carried by the exception.
    if (e instanceof AuthIntentException) {
      activity.startActivity(((AuthIntentException) e).getIntent());
      return true;
    } else if (e instanceof VolleyError || e instanceof AuthException) {
      final String errorMessage = getErrorMessage(activity, e);
      // Show the error message to the user
      AndroidUtils.showErrorDialog(activity, errorMessage);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Checks run in order and the first match wins, so the AuthFailureError whose cause is an
   * EngineException with code invalid_client must come before the plain AuthFailureError case;
   * anything unmatched gets the generic other-error string.
   */
  public static String getErrorMessage(final Context context, final Exception exception) {
    final Throwable cause = exception.getCause();
    if (exception instanceof NotLoggedInException) {
      return context.getString(ResourceIds.user__error_not_logged_in);
    } else if (exception instanceof AccountNotFoundException) {
      return context.getString(ResourceIds.user__error_account_not_found);
    } else if (exception instanceof AuthFailureError && cause instanceof EngineException
        && "invalid_client".equals(((EngineException) cause).getErrorCode())) {
      return context.getString(ResourceIds.user__error_invalid_client);
    } else if (exception instanceof AuthFailureError) {
      return context.getString(ResourceIds.user__error_invalid_credentials);
    } else if (exception instanceof NoConnectionError) {
      return context.getString(ResourceIds.user__error_no_connection);
    } else if (exception instanceof TimeoutError) {
      return context.getString(ResourceIds.user__error_timeout);
    } else if (exception instanceof ServerError) {
      return context.getString(ResourceIds.user__error_server_error);
    } else if (exception instanceof FingerprintException) {
      // A FingerprintException supplies its own message, which may be null.
      return exception.getMessage();
    } else if (exception instanceof AuthException
        && "invalid_username".equals(exception.getMessage())) {
      return context.getString(ResourceIds.user__error_invalid_username);
    } else {
      return context.getString(ResourceIds.user__error_other);
    }
  }

  /**
   * The app's names for {@link #fetchUser}: the auth type's token response, delivered on the main
   * thread.
   */
  public static <T> AsyncTask<Void, Void, ApiResponse<T>> fetch(
      final String authType, final Callback<? super ApiResponse<T>> callback) {
    return fetchUser(authType, callback);
  }

  public static <T> AsyncTask<Void, Void, ApiResponse<T>> requestToken(
      final String authType, final Callback<? super ApiResponse<T>> callback) {
    return fetchUser(authType, callback);
  }

  public static <T> AsyncTask<Void, Void, ApiResponse<T>> requestSession(
      final String authType, final Callback<? super ApiResponse<T>> callback) {
    return fetchUser(authType, callback);
  }

  /**
   * The app's names for {@link #fetchUserNames}.
   */
  public static AsyncTask<Void, Void, List<UserAccount>> getAccounts(
      final Callback<List<UserAccount>> callback) {
    return fetchUserNames(callback);
  }

  public static AsyncTask<Void, Void, List<UserAccount>> fetchAccessToken(
      final Callback<List<UserAccount>> callback) {
    return fetchUserNames(callback);
  }

  /**
   * The app's names for {@link #handleAuthError}.
   */
  public static boolean handleError(final Activity activity, final Exception e) {
    return handleAuthError(activity, e);
  }

  public static boolean showError(final Activity activity, final Exception e) {
    return handleAuthError(activity, e);
  }

  public interface ResultCallback<T> {
    void onResult(final T result);
  }

  public interface ErrorCallback {
    void onError(final Exception error);
  }

  /**
   * Implementers may override onSuccess and onFailure instead of onResult and onError, because the
   * defaults forward one to the other; the default onSuccess and onFailure do nothing, so
   * overriding neither pair drops the outcome.
   */
  public interface Callback<T> extends ResultCallback<T>, ErrorCallback {
    default void onSuccess(final T result) {
    }

    default void onFailure(final Exception error) {
    }

    @Override
    default void onResult(final T result) {
      onSuccess(result);
    }

    @Override
    default void onError(final Exception error) {
      onFailure(error);
    }
  }

  /**
   * The callback type the app's screens implement, under the names they use.
   */
  public interface AuthCallback<T> extends Callback<T> {
  }
}
