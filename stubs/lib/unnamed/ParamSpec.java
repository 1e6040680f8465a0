// Stand-in: the parameter description unnamed/ParamResolver resolves; its library is not known and
// the interface uses no member of it.
package unnamed;

/** Describes one parameter. */
public interface ParamSpec {
}
