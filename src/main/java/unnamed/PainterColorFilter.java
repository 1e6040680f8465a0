/*
 * Subclass of ColorFilterBase that adds no members.
 */
package unnamed;

public class PainterColorFilter extends ColorFilterBase {
}
