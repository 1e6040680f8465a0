// Stand-in: the base class of unnamed/ComponentStub; its library is not known and the stub uses no
// member of it.
package unnamed;

/** Base of a component. */
public class ComponentBase {
}
