// androidx.collection's hash-table helpers are internal to the library: reached here by suppression.
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import androidx.collection.EmptyGroup
import androidx.collection.loadedCapacity
import androidx.collection.nextCapacity
import androidx.collection.normalizeCapacity
import androidx.collection.unloadedCapacity

/**
 * Open-addressing map from keys to Int values. Each slot has one control byte, packed eight to a
 * Long in control, and slots and values are parallel arrays indexed by the same slot number.
 */
class ControlByteHashMap<K> : ObjectIntMapBase<K> {
    /**
     * updateGrowthLeft resets this to loadedCapacity(capacity()) minus size. findKeyIndex lowers
     * it only when it fills a byte equal to 128, so reusing a 0xFE deleted byte leaves it
     * unchanged.
     */
    private var growthLeft = 0    // 아직 사용되지 않은 슬롯 수.

    constructor(capacity: Int) {
        if (capacity < 0) throw IllegalArgumentException("Capacity must be a positive value.")
        allocateSlots(unloadedCapacity(capacity))
    }

    constructor() : this(6)

    /**
     * Rehashes into nextCapacity(capacityMask). rehash copies only full bytes, so deleted entries
     * are dropped and growthLeft is recomputed.
     */
    private fun grow() {
        if (capacityMask > 8 && size.toULong() * 32UL <= capacityMask.toULong() * 25UL) {
            rehash(nextCapacity(capacityMask))
        } else {
            rehash(nextCapacity(capacityMask))
        }
    }

    private fun findEmptyIndex(hash: Int): Int {
        var index = hash and capacityMask
        var step = 0
        while (true) {
            // shift is the bit offset of byte index within its Long: index 10 gives shift 16, so
            // bits holds bytes 10 to 15 in its low 48 bits.
            val shift = (index and 7) shl 3
            val bits = control[index shr 3] ushr shift
            // read the 8 control bytes starting at index, across two words
            val group = (control[(index shr 3) + 1] shl (64 - shift)) and (-shift.toLong() shr 63) or bits
            val empty = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L

            if (empty != 0L) {
                // countTrailingZeroBits shr 3 turns the lowest flagged bit into a byte offset: bit
                // 23 gives offset 2, so index 10 yields slot 12, masked to wrap.
                val firstEmptyIndex = (index + (empty.countTrailingZeroBits() shr 3)) and capacityMask
                return firstEmptyIndex
            }
            step += 8
            // Steps grow by 8 each round, so probes start at offsets 0, 8, 24, 48 from the first
            // position.
            index = (index + step) and capacityMask
        }
    }

    private fun findKeyIndex(key: K): Int {
        // This hash and its h1/tag split must stay identical to the one in rehash, or moved keys
        // would not be found.
        val hash = (key?.hashCode() ?: 0) * -862048943
        val h1Tag = hash xor (hash shl 16)
        val h1 = h1Tag ushr 7
        // tag keeps the low seven bits, 0 to 127, so a full control byte is always below 0x80,
        // which is what rehash tests. h1 is the upper 25 bits and picks the start slot.
        val tag = h1Tag and 0x7F

        var index = h1 and capacityMask
        var step = 0
        while (true) {
            val shift = (index and 7) shl 3
            val bits = control[index shr 3] ushr shift
            val group = (control[(index shr 3) + 1] shl (64 - shift)) and (-shift.toLong() shr 63) or bits
            // XOR with the tag copied into all eight bytes turns every byte equal to the tag into
            // zero, and the mask below flags those bytes as candidates.
            val tagWide = group xor (tag.toLong() * 0x0101010101010101L)

            // loop over match candidates
            var tagMask = tagWide.inv() and (tagWide - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (tagMask != 0L) {
                val match = tagMask.countTrailingZeroBits() shr 3
                val slotIndex = (index + match) and capacityMask
                // Different keys can share a 7-bit tag, so each candidate is confirmed by
                // comparing the stored key.
                if (slots[slotIndex] == key) {
                    return slotIndex
                }
                tagMask = tagMask and (tagMask - 1)
            }

            // Once a group shows an empty byte, the key cannot lie further along the chain, so
            // lookup ends and a slot is claimed.
            if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
                // find and claim an empty value
                var insertIndex = findEmptyIndex(h1)

                // grow when no room is left, unless the slot being reused is a deleted one
                if (growthLeft == 0 && ((control[insertIndex shr 3].shr((insertIndex and 7) shl 3) and 0xFFL) != 0xFEL)) {
                    // grow reallocates every array, so the earlier insertIndex points into the old
                    // table.
                    grow()

                    // inserting after having grown gives a new insert index. We need to
                    // recalculate before proceeding
                    insertIndex = findEmptyIndex(h1)
                }

                ++size
                growthLeft = growthLeft - (if ((control[insertIndex shr 3].shr((insertIndex and 7) shl 3) and 0xFFL) == 128L) 1 else 0)

                control[insertIndex shr 3] = control[insertIndex shr 3] and (0xFFL shl ((insertIndex and 7) shl 3)).inv()    // clear the byte
                control[insertIndex shr 3] = control[insertIndex shr 3] or (tag.toLong() shl ((insertIndex and 7) shl 3))

                // Mirrors the byte for wrap-around group reads. With capacityMask 15, slot 2 maps
                // to ((2-7) and 15) + 7 = 18, a copy past the sentinel at 15, while a slot of 7 or
                // more maps to itself.
                control[(((insertIndex - 7) and capacityMask) + (capacityMask and 7)) shr 3] =
                    control[(((insertIndex - 7) and capacityMask) + (capacityMask and 7)) shr 3] and (0xFFL shl (((((insertIndex - 7) and capacityMask) + (capacityMask and 7)) and 7) shl 3)).inv()    // clear the byte
                control[(((insertIndex - 7) and capacityMask) + (capacityMask and 7)) shr 3] =
                    control[(((insertIndex - 7) and capacityMask) + (capacityMask and 7)) shr 3] or (tag.toLong() shl (((((insertIndex - 7) and capacityMask) + (capacityMask and 7)) and 7) shl 3))
                // -insertIndex - 1 keeps slot 0 distinguishable as -1, and callers undo it with
                // -index - 1.
                return -insertIndex - 1
            }

            step += 8
            index = (index + step) and capacityMask
        }
    }

    fun putUnchecked(key: K, value: Int) {
        var index = findKeyIndex(key)

        if (index < 0) {
            index = -index - 1
        }

        slots[index] = key
        values[index] = value
    }

    private fun allocateSlots(capacity: Int) {
        capacityMask = if (capacity > 0) Math.max(7, normalizeCapacity(capacity)) else 0
        allocateControl(capacityMask)

        slots = arrayOfNulls<Any>(capacityMask)
        values = IntArray(capacityMask)
    }

    private fun allocateControl(capacity: Int) {
        control = if (capacity == 0) {
            EmptyGroup
        } else {
            // Rounds capacity plus sentinel plus 7 mirror bytes up to whole Longs: capacity 15
            // gives 24 bytes, 3 Longs.
            LongArray((capacity + 1 + 7 + 7 and 7.inv()) shr 3)
        }
        if (capacity != 0) control.fill(-9187201950435737472L)

        // add a sentinel byte (0xFF) after the last slot
        control[capacity shr 3] = control[capacity shr 3] and (0xFFL shl ((capacity and 7) shl 3)).inv()    // clear the byte
        control[capacity shr 3] = control[capacity shr 3] or (0xFFL shl ((capacity and 7) shl 3))

        // This runs before rehash re-inserts anything, with size unchanged, so re-insertion must
        // not lower growthLeft again.
        updateGrowthLeft()
    }

    private fun updateGrowthLeft() {
        growthLeft = loadedCapacity(capacity()) - size
    }

    private fun rehash(newCapacityMask: Int) {
        val oldControl = control
        val oldSlots = slots
        val oldValues = values
        val oldCapacity = capacityMask

        allocateSlots(newCapacityMask)

        val newSlots = slots
        val newValues = values

        for (oldIndex in 0 until oldCapacity) {
            if ((oldControl[oldIndex shr 3].shr((oldIndex and 7) shl 3) and 0xFFL) < 0x80L) {
                val key = oldSlots[oldIndex]
                val hash = (key?.hashCode() ?: 0) * -862048943
                val h1Tag = hash xor (hash shl 16)
                // Old keys are distinct, so each goes straight to the first empty slot of its
                // chain without key comparison.
                val newIndex = findEmptyIndex(h1Tag ushr 7)
                val tag = (h1Tag and 0x7F).toLong()
                val newControl = control
                newControl[newIndex shr 3] = newControl[newIndex shr 3] and (0xFFL shl ((newIndex and 7) shl 3)).inv() or (tag shl ((newIndex and 7) shl 3))
                val clonedIndex = ((newIndex - 7) and capacityMask) + (capacityMask and 7)
                newControl[clonedIndex shr 3] = newControl[clonedIndex shr 3] and (0xFFL shl ((clonedIndex and 7) shl 3)).inv() or (tag shl ((clonedIndex and 7) shl 3))
                newSlots[newIndex] = key
                newValues[newIndex] = oldValues[oldIndex]
            }
        }
    }


    fun put(key: K, value: Int, defaultValue: Int): Int {
        var index = findKeyIndex(key)

        val oldValue = if (index < 0) {
            index = -index - 1
            defaultValue
        } else {
            values[index]
        }

        slots[index] = key
        values[index] = value

        return oldValue
    }


    fun removeAt(index: Int) {

        --size
        control[index shr 3] = control[index shr 3] and (0xFFL shl ((index and 7) shl 3)).inv()    // clear the byte
        // 0xFE marks the slot deleted rather than empty, so probe chains through it continue.
        // growthLeft is not given back until a rehash.
        control[index shr 3] = control[index shr 3] or (0xFEL shl ((index and 7) shl 3))

        control[(((index - 7) and capacityMask) + (capacityMask and 7)) shr 3] =
            control[(((index - 7) and capacityMask) + (capacityMask and 7)) shr 3] and (0xFFL shl (((((index - 7) and capacityMask) + (capacityMask and 7)) and 7) shl 3)).inv()    // clear the byte
        control[(((index - 7) and capacityMask) + (capacityMask and 7)) shr 3] =
            control[(((index - 7) and capacityMask) + (capacityMask and 7)) shr 3] or (0xFEL shl (((((index - 7) and capacityMask) + (capacityMask and 7)) and 7) shl 3))

        // Only the key is cleared; the old value stays in values.
        slots[index] = null
    }
}
