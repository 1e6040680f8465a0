package unnamed

internal class InvertedConstraintController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean = workSpec.constraints.requiresCharging();

    /**
     * Work counts as constrained while the tracker reports false. This only applies to work that
     * requires charging.
     */
    override fun isConstrained(value: Boolean) = !value
}
