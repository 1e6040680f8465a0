package unnamed;

/**
 * Delivers a {@link StatusResult} with code 4 to the owner's callback.
 */
final class FlushRunnable implements Runnable {
  final CallbackOwner owner;

  FlushRunnable(CallbackOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The callback is looked up when this runs, not when it is created.
    CallbackOwner.getCallback(owner).deliver(new StatusResult(4));
  }
}
