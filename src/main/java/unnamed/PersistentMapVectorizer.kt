/*
 * Vectorizes every value held in a factory's map and collects the results, keyed the same way,
 * into a VectorizedPersistentMap that also takes the factory's ownership and hashes. KeyedValue
 * compares and hashes by both value and equivalence.
 */
package unnamed

internal class PersistentMapVectorizer<T>(
    private val keyedEntries: KeyedValueFactory<T>
) : Vectorizer<T> {

    class KeyedValue<T>(
        value: T,
        equivalence: Equivalence = Equivalences.defaultEquivalence()
    ) :
        KeyedValueBase<T>(value, equivalence) {
        override fun equals(other: Any?): Boolean {
            return if (other is KeyedValue<*>) {
                other.value == value &&
                        other.equivalence == equivalence
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return (value?.hashCode() ?: 0) * 31 +
                    equivalence.hashCode()
        }
    }

    class KeyedValueFactory<T> : KeyedValueFactoryBase<T, KeyedValue<T>>() {
        override fun create(value: T): KeyedValue<T> {
            return KeyedValue(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V : AnimationVector> convert(
        converter: TwoWayConverter<T, V>
    ): VectorizedPersistentMap<V> {
        // Build new Map
        val newEntriesMap = mutableMapOf<Int, V>()

        // Extract keys and values
        val storage = keyedEntries.map
        val keys = storage.keys
        val values = storage.values

        // Walk the control bytes group by group, eight slots per group
        val controlBytes = storage.controls
        val msbMask = -9187201950435737472L
        var i = 0
        // One control word is read per group of eight slots, for indices 0 through size - 2; an
        // array with fewer than two words yields an empty map.
        val capacity = controlBytes.size - 2
        if (capacity >= 0) {
            while (true) {
                var group = controlBytes[i]
                // A group is walked slot by slot only when this bit test against msbMask fails;
                // otherwise all eight slots are skipped at once.
                if (group.inv() shl 7 and group and msbMask != msbMask) {
                    // Below capacity the shifted term is 0, giving 8 slots; at i == capacity,
                    // (0).inv() ushr 31 is 1, so only 7 slots are read and the slots != 8 check
                    // then ends the scan.
                    val slots = 8 - ((i - capacity).inv() ushr 31)
                    for (index in 0 until slots) {
                        // A low byte below 0x80 marks an occupied slot; shifting group right by 8
                        // after each slot brings the next slot's byte down, and group index times
                        // 8 plus position gives the array index.
                        if ((group and 0xffL) < 0x80L) {
                            // Found valid element
                            val keyIndex = (i shl 3) + index
                            val key = keys[keyIndex]
                            val value = values[keyIndex] as KeyedValue<T>
                            val vectorizedAnimationSpec = value.vectorized(converter.convertToVector())
                            newEntriesMap[key] = vectorizedAnimationSpec
                        }
                        group = group shr 8
                    }
                    if (slots != 8) break
                }
                if (i == capacity) break
                i++
            }
        }
        return VectorizedPersistentMap(
            newEntriesMap,
            keyedEntries.ownership,
            keyedEntries.hashes
        )
    }
}
