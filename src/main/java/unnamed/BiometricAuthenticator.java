package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.valvilio.sdtd.user.internal.EventReporter;

/**
 * This class is only meant to run on API level 23 and above.
 */
@TargetApi(23)
class BiometricAuthenticator implements FingerprintAuthenticator {
    private static final LogTag LOG = new LogTag("Fingerprint");

    private androidx.biometric.b biometricPrompt;
    private final Context context;
    private final Handler mainHandler;
    private final ServerApi serverApi;

    private final Executor executor;

    BiometricAuthenticator(Context context, ServerApi serverApi) {
        // A single thread runs server calls one at a time, in submission order. The same executor
        // is also handed to the prompt.
        this(context, serverApi, Executors.newSingleThreadExecutor());
    }

    private void authenticateOnServer(final String str, final AuthCallback authCallback) {
        LOG.debug("Authenticating on server");
        // Keeps the server request off the main thread.
        this.executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BiometricAuthenticator.this.sendAuthentication(authCallback, str);
            }
        });
    }

    private static void onAuthSuccess(AuthCallback authCallback) {
        LOG.debug("Authentication success");
        authCallback.onSuccess();
    }

    private static void onPrompted(AuthCallback authCallback) {
        authCallback.onServerCheckStarted();
    }

    private static void onAuthFailure(Exception exc, AuthCallback authCallback) {
        LogTag logTag = LOG;
        logTag.error("Authentication failed", exc);
        authCallback.onError(exc);
    }

    private void sendAuthentication(final AuthCallback authCallback, String str) {
        // Every callback is posted to the main thread. onServerCheckStarted always comes first,
        // followed by exactly one of onSuccess or onError.
        try {
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BiometricAuthenticator.onPrompted(authCallback);
                }
            });
            // onSuccess is posted only if this call returns without throwing. Any exception goes
            // to onError instead.
            this.serverApi.authenticate(str);
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BiometricAuthenticator.onAuthSuccess(authCallback);
                }
            });
        } catch (Exception e7) {
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BiometricAuthenticator.onAuthFailure(e7, authCallback);
                }
            });
        }
    }

    @Override // unnamed.FingerprintAuthenticator
    public boolean isSupported() {
        // Only a result of 0 counts as supported.
        return BiometricSupport.from(this.context).canAuthenticate() == 0;
    }

    @Override // unnamed.FingerprintAuthenticator
    public void startAuthentication(FragmentActivity activity, final String str, Bundle bundle, final AuthCallback authCallback) {
        if (!isSupported()) {
            authCallback.onError(new IllegalStateException("Fingerprint is not supported"));
            return;
        }
        // The previous prompt must be cleared with release first. Otherwise the caller gets an
        // error and no prompt is shown.
        if (this.biometricPrompt != null) {
            authCallback.onError(new IllegalStateException("BiometricPrompt resource was not released properly"));
            return;
        }
        LOG.debug("#startAuthentication(userId:", str, ")");
        // bundle must be non-null, because its "message" entry is read here.
        androidx.biometric.b.f promptInfo = new androidx.biometric.b.f.a().e(activity.getString(ResourceIds.user__fingerprint_title)).d(System.lineSeparator()).b(bundle.getString("message")).c(activity.getString(ResourceIds.user__use_password)).a();
        this.biometricPrompt = new androidx.biometric.b(activity, this.executor, new androidx.biometric.b.c() {
            @Override // androidx.biometric.b.c
            public void a(int errorCode, CharSequence charSequence) {
                super.a(errorCode, charSequence);
                BiometricAuthenticator.LOG.error("Error code:", errorCode, ", message", charSequence, ")");
                // Code 13 is posted to the main thread as onUsePassword. Code 5 is ignored. Every
                // other code calls onBiometricError directly, without going through mainHandler.
                if (errorCode == 13) {
                    BiometricAuthenticator.this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            authCallback.onUsePassword();
                        }
                    });
                } else if (errorCode != 5) {
                    authCallback.onBiometricError();
                }
            }

            @Override // androidx.biometric.b.c
            public void b() {
                super.b();
                BiometricAuthenticator.LOG.error("Fingerprint rejected");
                // authCallback is not told about the rejection; the rejection is only logged and
                // reported.
                EventReporter.reportUserVerificationEnd(BiometricAuthenticator.this.context, "failed");
            }

            @Override // androidx.biometric.b.c
            public void c(androidx.biometric.b.d result) {
                super.c(result);
                BiometricAuthenticator.LOG.info("Fingerprint recognized");
                // The server check starts only after this callback fires.
                BiometricAuthenticator.this.authenticateOnServer(str, authCallback);
            }
        });
        this.biometricPrompt.s(promptInfo);
    }

    @Override // unnamed.FingerprintAuthenticator
    public void release() {
        androidx.biometric.b prompt = this.biometricPrompt;
        if (prompt != null) {
            prompt.v();
            // Clearing the field lets startAuthentication run again, and a second release does
            // nothing.
            this.biometricPrompt = null;
        }
    }

    BiometricAuthenticator(Context context, ServerApi serverApi, ExecutorService executorService) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.serverApi = serverApi;
        this.executor = executorService;
    }
}
