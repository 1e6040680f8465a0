/*
 * Resolves a ParamSpec to an int; the default value is null unless overridden.
 */
package unnamed;

public interface ParamResolver {
    default Object getDefaultValue() {
        return null;
    }

    int resolveParam(ParamSpec paramSpec);
}
