/*
 * A WorkManager job that stops location tracking through LocationService.stop and needs no input
 * data.
 */
package com.valvilio.tech.mobile.analytics.geo.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valvilio.tech.mobile.analytics.geo.LocationService
import unnamed.AnalyticsLogger as RatLogger

internal class StopLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(
    appContext,
    workerParams
) {

    override fun doWork(): Result {
        return try {
            LocationService.stop(applicationContext)

            // Indicate whether the work finished successfully with the Result
            Result.success()
        } catch (exception: Exception) {
            // Any exception is logged with its cause and message and turned into Result.failure,
            // so a failed stop marks the work as failed instead of crashing the worker.
            RatLogger().log(
                exception.cause,
                exception.message
            )
            Result.failure()
        }
    }
}
