/*
 * Contract for objects that expose counts per Key, can clear them, and report two int measures.
 */
package unnamed;

import java.util.Map;

public interface CounterSource {
    void reset();

    Map<Key, Integer> getCounts();

    int getSize();

    int getCapacity();
}
