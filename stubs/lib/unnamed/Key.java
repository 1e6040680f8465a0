// Stand-in: the key type of unnamed/CounterSource's counts; its library is not known and the file
// uses no member of it.
package unnamed;

/** A key that counts are kept under. */
public interface Key {
}
