package unnamed

import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

/**
 * A thread-safe map of WorkSpecId (WorkGenerationalId) to WorkRun (StartStopToken).
 *
 * @property runs A mapping of WorkSpecId keys to their corresponding WorkRun runs
 * @property lock Synchronization monitor guarding all access to [runs]
 */
class WorkRunRegistry {

    private val lock = Any()
    /**
     * LinkedHashMap keeps insertion order, so removeAllByWorkSpecId returns runs in the order they
     * were added. The map is only read or written under lock.
     */
    private val runs: MutableMap<WorkGenerationalId, StartStopToken> = LinkedHashMap()

    /**
     * Atomically removes a WorkRun entry from the registry map.
     *
     * @param id The WorkSpecId of the WorkRun to remove.
     * @return The removed WorkRun instance, or null if no entry existed.
     */
    fun remove(id: WorkGenerationalId): StartStopToken? {
        synchronized(lock) {
            return runs.remove(id)
        }
    }

    /**
     * Removes all WorkRun entries associated with a given WorkSpec ID.
     *
     * @param workSpecId The target WorkSpec ID to purge from the registry.
     * @return A list containing all removed WorkRun instances.
     */
    fun removeAllByWorkSpecId(workSpecId: String): List<StartStopToken> {
        // Several WorkSpecId keys may share one value, and all of them are removed together.
        val result: List<StartStopToken>
        synchronized(lock) {
            // Extract matching runs
            val matchingRuns = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            // Matches are collected first and removed afterwards, because removing during the loop
            // would throw ConcurrentModificationException.
            for ((id, run) in runs) {
                if (id.workSpecId == workSpecId) {
                    matchingRuns[id] = run
                }
            }

            // Remove keys from original map
            for (id in matchingRuns.keys) {
                runs.remove(id)
            }

            // Return them as a list
            result = matchingRuns.values.toList()
        }
        // The list is built inside the lock and is empty when nothing matched.
        return result
    }

    /**
     * Retrieves an existing WorkRun or creates a new one atomically if it doesn't exist.
     *
     * @param id The WorkSpecId to query
     * @return The existing or newly created WorkRun
     */
    fun getOrCreate(id: WorkGenerationalId): StartStopToken {
        synchronized(lock) {
            // getOrPut runs under the lock, so concurrent callers with the same id receive the
            // same WorkRun.
            return runs.getOrPut(id) {
                StartStopToken(id)
            }
        }
    }

    /**
     * Checks whether a WorkRun entry exists for the given ID.
     *
     * @param id The WorkSpecId to check.
     * @return True if the entry exists, false otherwise.
     */
    operator fun contains(id: WorkGenerationalId): Boolean {
        synchronized(lock) {
            return runs.containsKey(id)
        }
    }

    /**
     * Retrieves or creates a WorkRun associated with the given WorkSpec model.
     * Extracts the unique identifier values for mapping.
     *
     * @param spec The source WorkSpec model carrying identifying attributes.
     * @return The matching or newly constructed WorkRun.
     */
    fun getOrCreateForSpec(spec: WorkSpec): StartStopToken {
        // The key comes from toTargetModel, and getOrCreate takes the lock.
        return getOrCreate(spec.toTargetModel())
    }
}
