/*
 * An immutable Map singleton that is always empty. Every query reports absence, every mutator
 * throws UnsupportedOperationException, and the view methods return shared empty Kotlin
 * collections. equals and hashCode follow the Map contract, so it compares equal to any other
 * empty map.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.markers.KMappedMarker;

final class EmptyReadOnlyMap implements Map, Serializable, KMappedMarker {
    private static final long serialVersionUID = 8246714829545688274L;
    public static final EmptyReadOnlyMap INSTANCE = new EmptyReadOnlyMap();

    private EmptyReadOnlyMap() {
    }

    /**
     * Deserialization returns the shared INSTANCE, which keeps the singleton unique.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    public boolean acceptsValue(Void value) {
        return false;
    }

    @Override
    public Void get(Object key) {
        return null;
    }

    public Set<Map.Entry> getEntries() {
        return EmptySet.INSTANCE;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean containsKey(Object key) {
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // No Void instance can exist and null fails instanceof, so this returns false for every
        // argument.
        if (!(obj instanceof Void)) {
            return false;
        }
        return acceptsValue((Void) obj);
    }

    public Set<Object> getKeys() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        return getEntries();
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any empty Map regardless of its implementation, as the Map contract requires.
        return (other instanceof Map) && ((Map) other).isEmpty();
    }

    public int getSize() {
        return 0;
    }

    public Collection getValues() {
        return EmptyList.INSTANCE;
    }

    @Override
    public int hashCode() {
        // An empty map's hash is the sum of its entry hashes, which is 0.
        return 0;
    }

    @Override
    public Void remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public final Set<Object> keySet() {
        return getKeys();
    }

    @Override
    public Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map m) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public String toString() {
        // This is the same text AbstractMap produces for an empty map.
        return "{}";
    }

    @Override
    public final Collection values() {
        return getValues();
    }
}
