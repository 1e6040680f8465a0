/*
 * Base for a mutable set of map entries. contains and remove return false for anything that is not
 * a Map.Entry and otherwise forward to the subclass's containsMapEntry or removeMapEntry.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.Intrinsics;

public abstract class MapEntryCollection<E extends Map.Entry<? extends K, ? extends S>, K, S> extends AbstractMutableSet<E> {
    public abstract boolean containsMapEntry(Map.Entry<? extends K, ? extends S> entry);

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            // The cast is unchecked, so any Map.Entry reaches containsMapEntry whatever its key
            // and value types. A null never gets here because instanceof is false for null.
            return containsElement((E) obj);
        }
        return false;
    }

    public final boolean containsElement(E element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return containsMapEntry(element);
    }

    public abstract boolean removeMapEntry(Map.Entry<?, ?> entry);

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof Map.Entry) {
            return removeMapEntry((Map.Entry) obj);
        }
        return false;
    }
}
