/*
 * A linked list node tied to a job, which callers must assign with setJob before dispose or
 * toString runs. Both of those read the job through getJob, which hands a null job to
 * Intrinsics.throwUninitializedProperty. dispose passes this node to the job's E0.
 */
package unnamed;

public abstract class CoroutineJobHolder extends LinkedNode implements Disposable, JobState {
    public kotlinx.coroutines.u job;

    public final void setJob(kotlinx.coroutines.u job) {
        this.job = job;
    }

    public boolean isActive() {
        return true;
    }

    public void dispose() {
        this.getJob().E0(this);
    }

    public NodeList getParentHandle() {
        return null;
    }

    public String toString() {
        String text = DebugStrings.getClassSimpleName(this) + "@" + DebugStrings.getHexAddress(this) + "[job@" + DebugStrings.getHexAddress(this.getJob()) + "]";
        return text;
    }

    public final kotlinx.coroutines.u getJob() {
        kotlinx.coroutines.u job = this.job;
        if(job == null) {
            Intrinsics.throwUninitializedProperty("job");
        }

        return job;
    }
}
