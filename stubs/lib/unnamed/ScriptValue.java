// Stand-in for a value of the measurement SDK's tag script runtime (play-services-measurement is
// not in the build); DEFAULT is the "undefined" value.
package unnamed;

public class ScriptValue {
    public static final ScriptValue DEFAULT = new ScriptValue();
}
