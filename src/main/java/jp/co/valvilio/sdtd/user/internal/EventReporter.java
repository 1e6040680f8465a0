/*
 * Builds named diagnostic events and sends them through EventSink, each as an event name plus a
 * key-value map. Events cover device lock and power state, available credential strategies,
 * exceptions, login failures, SSO credential sources and user verification. The exception event
 * combines the device state flags, the error's cause chain and a stack trace that is deflated and
 * base64-encoded to keep it compact.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.annotation.NonNull;
import androidx.core.os.UserManagerCompat;

import com.android.volley.AuthFailureError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import jp.co.valvilio.api.rae.engine.EngineException;

import unnamed.AndroidUtils;
import unnamed.EventSink;

public class EventReporter {
  /**
   * Returns a mutable HashMap, so callers such as reportException and reportLoginFailure can add
   * further entries.
   */
  private static Map<String, Object> singleEntryMap(String key, Object value) {
    Map<String, Object> map = new HashMap<>();
    map.put(key, value);
    return map;
  }

  private static String formatStackTrace(StackTraceElement[] trace) {
    StringBuilder buffer = new StringBuilder();

    // Each frame goes on its own line with a leading space, e.g. " a.B.c(B.java:10)\n".
    for (StackTraceElement e : trace) {
      buffer.append(" ").append(e).append("\n");
    }

    return buffer.toString();
  }

  /**
   * Produces zlib-wrapped data (nowrap is false, so a header and checksum are included) at maximum
   * compression, encoded as URL-safe base64 without padding or line breaks. Returns null if an
   * IOException occurs.
   */
  private static String deflateToBase64(byte[] data) {
    Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, false);

    String result = null;
    try {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      Base64OutputStream encoder = new Base64OutputStream(buffer, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
      // Closing the compressor also closes the encoder.
      try (DeflaterOutputStream compressor = new DeflaterOutputStream(encoder, deflater)) {
        compressor.write(data);
        compressor.finish();
      }
      // Read only after close, which makes the encoder write out its final partial group.
      result = new String(buffer.toByteArray(), Charset.forName("UTF-8"));
    } catch (IOException notExpectedToHappen) {
      result = null;
    } finally {
      // A Deflater passed into DeflaterOutputStream is not ended when the stream closes, so its
      // native memory is released here.
      deflater.end();
    }

    return result;
  }

  /**
   * Concatenates "+name" tokens for each state that holds. For example, a locked secure device
   * with the user unlocked gives "+keylocked+secure+userunlocked". Returns an empty string when no
   * state applies.
   */
  static String deviceStateFlags(@NonNull Context cxt) {
    StringBuilder flags = new StringBuilder();
    KeyguardManager km = (KeyguardManager) cxt.getSystemService(Context.KEYGUARD_SERVICE);
    if (km != null) {
      if (km.isKeyguardLocked()) { flags.append("+keylocked"); }
      if (km.isDeviceLocked())   { flags.append("+screenlocked"); }
      if (km.isDeviceSecure())   { flags.append("+secure"); }
    }

    PowerManager pm = (PowerManager) cxt.getSystemService(Context.POWER_SERVICE);
    if (pm != null && !pm.isInteractive()) {
      flags.append("+noninteractive");
    }

    if (UserManagerCompat.isUserUnlocked(cxt)) { flags.append("+userunlocked"); }
    return flags.toString();
  }

  static void reportCredentialStrategies(Context cxt) {
    Bundle meta = null;
    ApplicationInfo info;
    try {
      info = AndroidUtils.getCurrentApplicationInfo(cxt, PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      info = null;
    }
    // Falls back to an empty Bundle when the app info or its metadata is missing, so meta.get
    // below cannot hit null.
    if (info == null || info.metaData == null) { meta = new Bundle(); }
    else                                       { meta = info.metaData; }

    String smartLockStatus = null;
    int playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(cxt);
    // Only SUCCESS and SERVICE_VERSION_UPDATE_REQUIRED set a status. Any other result leaves it
    // null, and the smart-lock entry is then omitted.
    switch (playServicesStatus) {
      case ConnectionResult.SUCCESS:
        // Reports "site-associated" when the app's manifest metadata contains an asset_statements
        // key.
        smartLockStatus = meta.get("asset_statements") != null
            ? "site-associated"
            : "standalone";
        break;
      case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
        smartLockStatus = "outdated";
        break;
    }

    Map<String, Object> strategies = new HashMap<>();
    if (smartLockStatus != null) {
      strategies.put("smart-lock", smartLockStatus);
    }

    if (AndroidUtils.isAutofillEnabled(cxt)) {
      strategies.put("password-manager", true);
    }

    // The strategies map is nested under one "strategies" key and may be empty.
    EventSink.report(cxt, "_rem_credential_strategies", singleEntryMap("strategies", strategies));
  }

  public static void reportException(Context appCxt, String message, Map<String, Object> metadata, Throwable error) {
    Map<String, Object> wrapped = singleEntryMap("message", message);
    wrapped.put("flags", deviceStateFlags(appCxt));

    StringBuilder buffer = new StringBuilder();
    if (error != null) {
      wrapped.put("thrown", error.getClass().getSimpleName());
      wrapped.put("because", error.getLocalizedMessage());

      // Walks the cause chain, writing each throwable's toString followed by its frames.
      Throwable currentError = error;
      while (currentError != null) {
        buffer.append(currentError).append("\n");
        buffer.append(formatStackTrace(currentError.getStackTrace()));
        currentError = currentError.getCause();
      }
    } else {

      StackTraceElement[] trace = Thread.currentThread().getStackTrace();
      // Skips the first three entries so the trace starts nearer the caller of reportException.
      // Traces of three or fewer entries are kept whole.
      if (trace.length > 3) { trace = Arrays.copyOfRange(trace, 3, trace.length); }
      buffer.append(formatStackTrace(trace));
    }

    String payload = deflateToBase64(buffer.toString().getBytes(Charset.forName("UTF-8")));
    // If compression failed, the report key is left out rather than sent as null.
    if (payload != null) {
      wrapped.put("report", payload);
    }

    // Metadata is added last, so on a key collision it overwrites message, flags, thrown, because
    // or report.
    if (metadata != null) {
      wrapped.putAll(metadata);
    }

    EventSink.report(appCxt, "_rem_sad_parrot", wrapped);
  }

  // Reports a failed login; only AuthFailureError is reported.
  public static void reportLoginFailure(Context appCxt, String type, Exception error) {
    if (!(error instanceof AuthFailureError)) {
      return;
    }

    AuthFailureError authError = (AuthFailureError) error;

    Map<String, Object> metadata = singleEntryMap("type", type);
    // Only an EngineException cause adds its error code and message. Any other failure is reported
    // with just the type.
    Throwable cause = authError.getCause();
    if (cause instanceof EngineException) {
      metadata.put("rae_error", ((EngineException) cause).getErrorCode());
      metadata.put("rae_error_message", authError.getCause().getMessage());
    }

    EventSink.report(appCxt, "_rem_login_failure", metadata);
  }

  // Reports the source where an SSO credential was found
  public static void reportSsoCredentialFound(Context appCxt, String source) {
    EventSink.report(appCxt, "_rem_sso_credential_found", singleEntryMap("source", source));
  }

  // Signals that user verification began
  public static void reportUserVerificationStart(Context appCxt) {
    // The start event carries no metadata.
    EventSink.report(appCxt, "_rem_user_verification_start", null);
  }

  // Reports the outcome of UserVerification
  public static void reportUserVerificationEnd(Context appCxt, String result) {
    EventSink.report(appCxt, "_rem_user_verification_end", singleEntryMap("result", result));
  }
}
