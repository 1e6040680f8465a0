// Stand-in: the configuration that unnamed/ConfigHolder keeps; its library is not known and the
// holder reads nothing from it.
package unnamed;

/** A configuration. */
public class Config {
}
