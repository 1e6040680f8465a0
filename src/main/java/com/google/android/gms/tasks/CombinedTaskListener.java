/*
 * Counts how many of a fixed number of tasks have succeeded, failed or been canceled, and settles
 * one completion source once every task has reported. Each callback takes the shared lock, bumps
 * its counter and calls checkCompletion, so the final check sees consistent counts. A failure
 * outranks a cancellation, which outranks success.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

final class CombinedTaskListener<T> implements zzae<T> {
    private int cancelledCount;
    private int failureCount;
    private int successCount;
    private final int totalTasks;

    private final Object lock = new Object();
    private boolean hasCancelled;
    /**
     * Only the most recent failure is kept as the cause; earlier exceptions are counted but
     * dropped.
     */
    private Exception exception;

    private final zzw taskCompletionSource;

    // Completes the combined task once every underlying task has reported
    private final void checkCompletion() {
        // Example: with 3 tasks, 2 successes and 1 failure sum to 3, so the source fails with "1
        // out of 3 underlying tasks failed".
        if (this.successCount + this.failureCount + this.cancelledCount == this.totalTasks) {
            if (this.exception != null) {
                this.taskCompletionSource.zza(new ExecutionException(this.failureCount + " out of " + this.totalTasks + " underlying tasks failed", this.exception));
            } else if (this.hasCancelled) {
                this.taskCompletionSource.zzc();
            } else {
                this.taskCompletionSource.zzb(null);
            }
        }
    }

    @Override
    public final void onSuccess(T result) {
        synchronized (this.lock) {
            this.successCount++;
            checkCompletion();
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.cancelledCount++;
            this.hasCancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            this.exception = exc;
            checkCompletion();
        }
    }

    CombinedTaskListener(int totalTasks, zzw taskCompletionSource) {
        this.totalTasks = totalTasks;
        this.taskCompletionSource = taskCompletionSource;
    }
}
