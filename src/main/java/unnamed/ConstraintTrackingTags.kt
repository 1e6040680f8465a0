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

fun isSuccess(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return matchesSuccess(sl)
}

fun isFailure(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return matchesFailure(sl)
}

private fun matchesSuccess(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return sl.set(ListenableWorker.Result.failure())
}

private fun matchesFailure(sl: SettableFuture<ListenableWorker.Result>): Boolean {
    return sl.set(ListenableWorker.Result.retry())
}
