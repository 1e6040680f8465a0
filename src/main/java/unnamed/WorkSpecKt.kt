package unnamed

/** Returns [workSpec] as it is. */
fun validate(schedulers: List<Scheduler2>, workSpec: WorkSpec): WorkSpec {
    // The result is always the same workSpec instance that was passed in.
    return workSpec
}
