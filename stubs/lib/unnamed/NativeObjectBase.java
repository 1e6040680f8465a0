// Stand-in for a native object of the tag script runtime (measurement SDK, not in the build): a
// named value that can be called and that holds its methods by name.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NativeObjectBase extends ScriptValue {
    protected final String name;
    protected final Map<String, ScriptValue> methods = new HashMap<>();

    protected NativeObjectBase(String name) {
        this.name = name;
    }

    public abstract ScriptValue call(Environment environment, List<ScriptValue> arguments);
}
