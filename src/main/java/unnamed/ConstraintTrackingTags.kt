/*
 * Exposes a prefixed WorkManager log tag and two helpers that complete a worker's settable result
 * future with failure or with retry, each returning whatever SettableFuture.set reports.
 */
package unnamed

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

/**
 * Built once when the file is loaded; getTag hands back this same string on every call.
 */
private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun getTag(): String {
    return TAG
}

fun setFailed(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return setFutureFailed(future)
}

fun setRetry(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return setFutureRetry(future)
}

private fun setFutureFailed(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return future.set(ListenableWorker.Result.failure())
}

private fun setFutureRetry(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return future.set(ListenableWorker.Result.retry())
}
