/*
 * Builds a WorkGenerationalId from a WorkSpec's id and generation.
 */
package unnamed

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

fun WorkSpec.toTargetModel(): WorkGenerationalId {
    return WorkGenerationalId(id, generation)
}
