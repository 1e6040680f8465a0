package unnamed

import androidx.work.impl.Scheduler
import androidx.work.impl.model.WorkSpec

/** Returns [workSpec] as it is. */
fun validate(schedulers: List<Scheduler>, workSpec: WorkSpec): WorkSpec {
    // The result is always the same workSpec instance that was passed in.
    return workSpec
}
