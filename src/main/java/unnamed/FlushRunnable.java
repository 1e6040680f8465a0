package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Delivers a {@link ConnectionResult} with code 4 to the owner's callback.
 */
final class FlushRunnable implements Runnable {
  final CallbackOwner owner;

  FlushRunnable(CallbackOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The callback is looked up when this runs, not when it is created.
    CallbackOwner.getCallback(owner).deliver(new ConnectionResult(4));
  }
}
