package unnamed

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

/**
 * Built once when this file loads; getTag returns this same string on every call.
 */
private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun getTag(): String {
    return TAG
}

fun setFailed(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return setFutureFailed(sl)
}

fun setRetry(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return setFutureRetry(sl)
}

private fun setFutureFailed(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return sl.set(ListenableWorker.Result.failure())
}

private fun setFutureRetry(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return sl.set(ListenableWorker.Result.retry())
}
