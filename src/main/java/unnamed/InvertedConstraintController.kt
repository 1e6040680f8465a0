/*
 * Constrains work that requires charging while the tracked Boolean is false, and reports the
 * charging stop reason.
 */
package unnamed

import androidx.work.WorkInfo
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

internal class InvertedConstraintController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override val reason = WorkInfo.STOP_REASON_CONSTRAINT_CHARGING

    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresCharging();

    override fun isConstrained(value: Boolean) = !value
}
