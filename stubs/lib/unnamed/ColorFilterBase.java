// Stand-in: the base class of unnamed/PainterColorFilter; its library is not known and the file uses
// no member of it.
package unnamed;

/** Base of a colour filter. */
public class ColorFilterBase {
}
