/*
 * Runs Callable work one job at a time on a shared background thread and posts the outcome to
 * callbacks on a Handler, the main looper by default. submit wraps the work in a FutureTask,
 * queues a runner that executes it, and returns the task so callers can cancel it or wait on it;
 * no callback is posted once the task is cancelled. The other helpers read manifest meta-data and
 * fields of the "_pnp_reserved" JSON.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.PnpReservedParam
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

object BackgroundRunner {

    /**
     * One thread serves every submit call, so jobs run in submission order and a slow job delays
     * the ones queued after it.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun <T> submit(
        backgroundTask: Callable<T>, onSuccess: ((obj: T) -> Unit)?,
        onError: ((t: Exception) -> Unit)?,
        task: FutureTask<T> = FutureTask(backgroundTask),
        handler: Handler = Handler(Looper.getMainLooper())
    ): Future<T> {

        // The returned FutureTask is the same object run below, so cancelling it is what
        // isCancelled later observes.
        executor.submit {
            runTaskAndPost(task, onSuccess, handler, onError)
        }

        return task
    }

    private fun <T> runTaskAndPost(
        task: FutureTask<T>, onSuccess: ((obj: T) -> Unit)?, handler: Handler,
        onError: ((t: Exception) -> Unit)?
    ) {
        // run() stores the callable's exception instead of throwing it, and get() rethrows it
        // wrapped in ExecutionException, so an IOException reaches onError as its cause. A task
        // cancelled before it runs makes get() throw CancellationException, and the isCancelled
        // check keeps that error from being posted.
        try {
            task.run()
            val result = task.get()

            if (onSuccess != null && !task.isCancelled) {
                handler.post { invokeSuccess(onSuccess, result) }
            }
        } catch (e: Exception) {
            if (onError != null && !task.isCancelled) {
                handler.post { invokeError(onError, e) }
            }
        }
    }

    private fun <T> invokeSuccess(callback: (obj: T) -> Unit, result: T) {
        callback(result)
    }

    private fun invokeError(callback: (t: Exception) -> Unit, error: Exception) {
        callback(error)
    }

    // Retrieve boolean meta data values from application
    fun getMetaDataBoolean(context: Context, metaDataKey: String): Boolean {
        var value = false
        try {
            // API 33 and later take the ApplicationInfoFlags overload, while older versions use
            // the int-flag overload.
            val applicationMetaData: Bundle? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    context.packageManager
                        .getApplicationInfo(
                            context.packageName,
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                        ).metaData
                else
                    context.packageManager
                        .getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        ).metaData

            // A null bundle or a missing key gives false, as does a missing package, whose
            // exception is swallowed.
            if (applicationMetaData?.getBoolean(metaDataKey, false) == true) {
                value = true
            }
        } catch (ignored: PackageManager.NameNotFoundException) { }

        return value
    }

    // Retrieve string meta data values from application
    fun getMetaDataString(context: Context, metaDataKey: String): String? {
        var value: String? = null
        try {
            val applicationMetaData: Bundle? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    context.packageManager
                        .getApplicationInfo(
                            context.packageName,
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                        ).metaData
                else
                    context.packageManager
                        .getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        ).metaData
            // The predicate strips spaces and control characters at both ends, so " abc\n" becomes
            // "abc"; a missing key or bundle leaves null.
            value = applicationMetaData?.getString(metaDataKey)?.trim { it <= ' ' }
        } catch (ignored: PackageManager.NameNotFoundException) { }

        return value
    }

    // Retrieves push type from payload
    fun getPushType(payloadData: Map<String, String>): String? {
        val pnpReservedJson = payloadData["_pnp_reserved"]
        // An absent key or an empty object "{}", matched ignoring case, returns null without
        // parsing; any other string is parsed by Gson into PnpReservedParam.
        return if (pnpReservedJson != null && !pnpReservedJson.equals("{}", ignoreCase = true)) {
            val gson = Gson()
            val pnpReservedResponse = gson.fromJson(pnpReservedJson, PnpReservedParam::class.java)
            pnpReservedResponse.pushType
        } else null
    }

    // Retrieves request id from payload
    fun getRequestId(payloadData: Map<String, String>): String? {
        val pnpReservedJson = payloadData["_pnp_reserved"]
        // Same parsing as getPushType, and each call builds a fresh Gson and parses the JSON
        // again.
        return if (pnpReservedJson != null && !pnpReservedJson.equals("{}", ignoreCase = true)) {
            val gson = Gson()
            val pnpReservedResponse = gson.fromJson(pnpReservedJson, PnpReservedParam::class.java)
            pnpReservedResponse.requestId
        } else null
    }
}
