/*
 * Acts as a content provider that serves no data, so its creation serves as a hook at process
 * start. onCreate registers activity lifecycle callbacks on the Application, migrates the old
 * token cache and sends an init event with device state flags. Afterwards, the started-activity
 * counter detects when the app comes to the foreground and reports credential strategies each
 * time.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventSink;

public class ProcessInit extends ContentProvider implements Application.ActivityLifecycleCallbacks {

  /**
   * Number of activities currently started. Zero means none is visible.
   */
  private int activityStartCount;

  @Override
  public boolean onCreate() {
    Context cxt = getContext();
    if (cxt != null) {
      Application application = (Application) cxt.getApplicationContext();
      application.registerActivityLifecycleCallbacks(this);

      reportUserInit(application);
    }
    return false;
  }

  @Nullable
  @Override
  public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
    return null;
  }

  @Nullable
  @Override
  public String getType(@NonNull Uri uri) {
    return null;
  }

  @Nullable
  @Override
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
    return null;
  }

  @Override
  public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }

  private void reportUserInit(@NonNull Application application) {
    // Migration runs synchronously during provider creation, before the init event is sent.
    TokenCacheMigration.migrateTokenCache(application);

    Map<String, Object> metadata = new HashMap<>();
    metadata.put("flags", EventReporter.deviceStateFlags(application));

    EventSink.report(application, "_rem_user_init", metadata);
  }

  private void reportCredentialStrategies(@NonNull Activity activity) {
    EventReporter.reportCredentialStrategies(activity);
  }

  /*
   * Event triggers for account discovery.
   *
   *   1. Use the provider create event as a hook to report
   *      the device state flags.
   *   2. Dispatch an event noting the availability of credential strategies
   *      each time the application comes to the foreground.
   */

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) { }

  @Override
  public void onActivityStarted(Activity activity) {
    activityStartCount += 1;
    // Reports only on the transition from zero to one. For example, A starts (1, report), B starts
    // (2), A stops (1), B stops (0), and the next start reports again.
    if (activityStartCount == 1) { reportCredentialStrategies(activity); }
  }

  @Override
  public void onActivityResumed(Activity activity) { }

  @Override
  public void onActivityStopped(Activity activity) {
    // Reaching zero here re-arms the report for the next start.
    activityStartCount -= 1;
  }

  @Override
  public void onActivityPaused(Activity activity) { }
  @Override
  public void onActivityDestroyed(Activity activity) { }
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
}
