// Stand-in: the provider type unnamed/ViewContentHolder keeps; its library is not known and the file
// uses no member of it.
package unnamed;

/** Provides content of type T. */
public interface ContentProvider<T extends Content> {
}
