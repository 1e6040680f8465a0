// Stand-in: the interface unnamed/ViewContentHolder implements; its library is not known and the
// file uses no member of it.
package unnamed;

/** Something that content comes from. */
public interface ContentSource {
}
