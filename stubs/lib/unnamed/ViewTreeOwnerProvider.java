// Stand-in: the interface unnamed/ComposeViewOwner implements; its library is not known and the file
// uses no member of it.
package unnamed;

/** Something that owns a view tree. */
public interface ViewTreeOwnerProvider {
}
