// Stand-in for a string value of the tag script runtime (measurement SDK, not in the build).
package unnamed;

final class TextValue extends ScriptValue {
    private final String text;

    TextValue(String text) {
        this.text = text;
    }

    static String textOf(TextValue value) {
        return value.text;
    }
}
