/*
 * Annotation holding a required int tag and an integer encoding that defaults to DEFAULT.
 */
package unnamed;

public @interface ProtoField {

    public enum IntEncoding {
        DEFAULT,
        SIGNED,
        FIXED
    }

    IntEncoding intEncoding() default IntEncoding.DEFAULT;

    int tag();
}
