// Stand-in for a method value of the tag script runtime (measurement SDK): its owner and name.
package unnamed;

public final class NamedMethod extends ScriptValue {
    final NativeObjectBase owner;
    final String name;

    public NamedMethod(NativeObjectBase owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
