/*
 * One static lock object, created when the class loads and returned by getLock.
 */
package unnamed;

public final class SharedLock {

  public static final Object getLock() {
    return lock;
  }

  private static final Object lock;

  static {
    lock = (new Object());
  }

}
