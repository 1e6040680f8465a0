// Stand-in: the interface unnamed/DrawableProvider extends; its library is not known and the file
// uses no member of it.
package unnamed;

/** Something that provides an image. */
public interface ImageProvider {
}
