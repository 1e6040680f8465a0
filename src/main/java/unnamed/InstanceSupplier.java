/*
 * Dagger Factory that returns one fixed instance from get on every call. The method of rejects
 * null through Preconditions.checkNotNull. NULL_INSTANCE wraps null by calling the private
 * constructor directly.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstanceSupplier<T> implements Factory<T> {
    private static final InstanceSupplier<Object> NULL_INSTANCE = new InstanceSupplier<>(null);
    private final T value;

    private InstanceSupplier(T t) {
        this.value = t;
    }

    public static <T> Factory<T> of(T t) {
        return new InstanceSupplier<>(Preconditions.checkNotNull(t, "instance cannot be null"));
    }

    @Override
    public T get() {
        return this.value;
    }
}
