package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A main-thread Handler that holds back the messages it may not handle while its activity is
 * paused, and handles them when the activity resumes.
 */
public abstract class PauseHandler extends Handler {
    private final List<Message> queue = new ArrayList<>();
    private boolean paused;

    public PauseHandler() {
        super(Looper.getMainLooper());
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
        while (!paused && !queue.isEmpty()) {
            processMessage(queue.remove(0));
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!paused) {
            processMessage(msg);
        } else if (storeMessage(msg)) {
            Message copy = new Message();
            copy.copyFrom(msg);
            queue.add(copy);
        }
    }

    /** Whether a message that arrives while paused is kept for resume(). */
    protected abstract boolean storeMessage(Message message);

    protected abstract void processMessage(Message message);
}
