/*
 * Delivers experiment results on a given Looper's thread. Message code successWhat reports
 * success, code 0 reports failure with msg.obj as the Throwable, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ExperimentCallbackHandler extends Handler
{
    public final ExperimentManager manager;
    public final CompletionListener listener;
    
    public ExperimentCallbackHandler(final Looper looper, final ExperimentManager manager, final CompletionListener listener) {
        super(looper);
        this.manager = manager;
        this.listener = listener;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final int what = msg.what;
        // ExperimentManager sends these codes through notifySuccess and notifyError.
        if (what == this.manager.successWhat) {
            this.listener.onComplete(true, null);
        }
        else if (what == 0) {
            this.listener.onComplete(false, (Throwable)msg.obj);
        }
    }
}
