// Stand-in: the callback interface unnamed/NoOpCallback implements; its library is not known and the
// file uses no member of it.
package unnamed;

/** A callback of an observable. */
public interface ObservableCallback {
}
