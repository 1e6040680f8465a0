/*
 * Runs fingerprint authentication through androidx BiometricPrompt, then confirms the user with a
 * server call. startAuthentication checks support and that no prompt is held, then builds the
 * prompt and shows it. A recognized fingerprint hands the user id to authenticateOnServer, which
 * runs sendAuthentication on the executor. Server results are posted back to the main thread as
 * "started", then "succeeded" or "error". The biometricPrompt field blocks a second prompt and is
 * cleared only by release, so release must be called before starting again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.valvilio.sdtd.user.internal.EventReporter;

@TargetApi(23)
class BiometricAuthenticator implements FingerprintAuthenticator {
    private static final TagLogger LOG = new TagLogger("Fingerprint");

    private BiometricPrompt biometricPrompt;
    private final Context context;
    private final Handler mainHandler;
    private final ServerApi serverApi;

    /**
     * Used both as the executor for BiometricPrompt callbacks and for the blocking server call, so
     * with the default single-thread executor those steps run one at a time off the main thread.
     */
    private final Executor executor;

    BiometricAuthenticator(Context context, ServerApi serverApi) {
        this(context, serverApi, Executors.newSingleThreadExecutor());
    }

    /**
     * Hands the server step to the executor, so the blocking call never runs on the thread that
     * delivered the fingerprint result.
     */
    private void authenticateOnServer(final String str, final FingerprintCallback authCallback) {
        LOG.debug("Authenticating on server");
        this.executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                BiometricAuthenticator.this.sendAuthentication(authCallback, str);
            }
        });
    }

    private static void onAuthSuccess(FingerprintCallback authCallback) {
        LOG.debug("Authentication success");
        authCallback.onAuthenticationSucceeded();
    }

    private static void onPrompted(FingerprintCallback authCallback) {
        authCallback.onAuthenticationStarted();
    }

    private static void onAuthFailure(Exception exc, FingerprintCallback authCallback) {
        TagLogger logTag = LOG;
        logTag.error("Authentication failed", exc);
        authCallback.onAuthenticationError(exc);
    }

    /**
     * Runs on the executor. The main handler delivers posts in order, so onAuthenticationStarted
     * always reaches the callback before the success or the error.
     */
    private void sendAuthentication(final FingerprintCallback authCallback, String str) {
        try {
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BiometricAuthenticator.onPrompted(authCallback);
                }
            });
            // Blocks until the server answers; any exception it throws skips the success post and
            // is reported through onAuthFailure instead.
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
        // Only a canAuthenticate result of exactly 0 counts as supported; every other result makes
        // startAuthentication report an error.
        return BiometricManager.from(this.context).canAuthenticate() == 0;
    }

    @Override // unnamed.FingerprintAuthenticator
    public void startAuthentication(FragmentActivity activity, final String str, Bundle bundle, final FingerprintCallback authCallback) {
        if (!isSupported()) {
            authCallback.onAuthenticationError(new IllegalStateException("Fingerprint is not supported"));
            return;
        }
        // The field is not cleared after success or error, only in release, so a second start
        // without release fails here.
        if (this.biometricPrompt != null) {
            authCallback.onAuthenticationError(new IllegalStateException("BiometricPrompt resource was not released properly"));
            return;
        }
        LOG.debug("#startAuthentication(userId:", str, ")");
        // The description comes from the bundle's "message" entry, so bundle must not be null. The
        // subtitle is only a line separator.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(activity.getString(ResourceIds.user__fingerprint_title)).setSubtitle(System.lineSeparator()).setDescription(bundle.getString("message")).setNegativeButtonText(activity.getString(ResourceIds.user__use_password)).build();
        this.biometricPrompt = new BiometricPrompt(activity, this.executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence charSequence) {
                super.onAuthenticationError(errorCode, charSequence);
                BiometricAuthenticator.LOG.error("Error code:", errorCode, ", message", charSequence, ")");
                // Code 13 posts onPasswordRequested to the main thread, code 5 is only logged, and
                // any other code calls onCanceled directly on the executor thread.
                if (errorCode == 13) {
                    BiometricAuthenticator.this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            authCallback.onPasswordRequested();
                        }
                    });
                } else if (errorCode != 5) {
                    authCallback.onCanceled();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A rejected fingerprint is only logged and reported as an event; authCallback is
                // not told.
                BiometricAuthenticator.LOG.error("Fingerprint rejected");
                EventReporter.reportUserVerificationEnd(BiometricAuthenticator.this.context, "failed");
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                BiometricAuthenticator.LOG.info("Fingerprint recognized");
                // The user id given to startAuthentication is what the server authenticates.
                BiometricAuthenticator.this.authenticateOnServer(str, authCallback);
            }
        });
        this.biometricPrompt.authenticate(promptInfo);
    }

    @Override // unnamed.FingerprintAuthenticator
    public void release() {
        BiometricPrompt prompt = this.biometricPrompt;
        if (prompt != null) {
            // Cancels any prompt still showing and frees the field, so the next
            // startAuthentication can build a new prompt.
            prompt.cancelAuthentication();
            this.biometricPrompt = null;
        }
    }

    BiometricAuthenticator(Context context, ServerApi serverApi, ExecutorService executorService) {
        // The handler is bound to the main looper, so every post from sendAuthentication reaches
        // the callback on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.serverApi = serverApi;
        this.executor = executorService;
    }
}
