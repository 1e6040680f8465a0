package unnamed;

/**
 * Shared singleton; invoke returns the service it was given unchanged.
 */
final class IdentityTransform extends LambdaBase<InputService> implements Function1<InputService, InputService> {
    public static final IdentityTransform INSTANCE;

    IdentityTransform() {
        super(1);
    }

    public final InputService invoke(InputService service) {
        return service;
    }

    static {
        IdentityTransform instance = new IdentityTransform();
        INSTANCE = instance;
    }
}
