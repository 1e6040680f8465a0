/*
 * Native script object named "internal.platform" that registers one getVersion method. Calling the
 * object itself always returns ScriptValue.DEFAULT.
 */
package unnamed;

import java.util.List;

public final class PlatformObject extends NativeObjectBase {
    @Override
    public final ScriptValue call(Environment environment, List<ScriptValue> list) {
        return ScriptValue.DEFAULT;
    }

    public PlatformObject() {
        super("internal.platform");
        this.methods.put("getVersion", new NamedMethod(this, "getVersion"));
    }
}
