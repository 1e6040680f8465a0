package unnamed

import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtils {
    /** Whole days from [since] to [now]; 0 when [since] is unknown. */
    @JvmStatic
    fun daysSince(since: Date?, now: Date): Int =
        if (since == null) 0 else TimeUnit.MILLISECONDS.toDays(now.time - since.time).toInt()
}
