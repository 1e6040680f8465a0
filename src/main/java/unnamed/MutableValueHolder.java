package unnamed;

/**
 * Readable value whose contents callers can also replace through setValue.
 */
public interface MutableValueHolder<T> extends ReadableValue<T> {
    @Override
    T getValue();

    void setValue(T value);
}
