/*
 * Declares a ComponentBase subclass that adds nothing and inherits its behaviour unchanged.
 */
package unnamed;

class ComponentStub extends ComponentBase {
}
