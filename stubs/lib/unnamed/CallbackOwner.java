// Stand-in: play-services-base's sign-in connection helper (obfuscated zact, whose callback field
// Java can't reach), reduced to the callback that FlushRunnable hands a connection result to.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

final class CallbackOwner {

    interface Callback {
        void deliver(ConnectionResult result);
    }

    private final Callback callback;

    CallbackOwner(Callback callback) {
        this.callback = callback;
    }

    static Callback getCallback(CallbackOwner owner) {
        return owner.callback;
    }
}
