package unnamed

import androidx.work.d

/**
 * Built once when this file loads; getTag returns this same string on every call.
 */
private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun getTag(): String {
    return TAG
}

fun isSuccess(sl: ResultHolder<d.a>): Boolean {
    return matchesSuccess(sl)
}

fun isFailure(sl: ResultHolder<d.a>): Boolean {
    return matchesFailure(sl)
}

private fun matchesSuccess(sl: ResultHolder<d.a>): Boolean {
    return sl.matches(d.a.a())
}

private fun matchesFailure(sl: ResultHolder<d.a>): Boolean {
    return sl.matches(d.a.b())
}
