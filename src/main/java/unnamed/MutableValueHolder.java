/*
 * Compose State whose value can also be replaced through setValue.
 */
package unnamed;

import androidx.compose.runtime.State;

public interface MutableValueHolder<T> extends State<T> {
    @Override
    T getValue();

    void setValue(T value);
}
