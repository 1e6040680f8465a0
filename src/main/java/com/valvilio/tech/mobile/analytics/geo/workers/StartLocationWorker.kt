/*
 * A WorkManager job that starts location tracking with settings taken from its input data. It
 * reports success when LocationService.start returns and failure when it throws. Missing inputs
 * fall back to defaults, so the work can be enqueued with no data at all.
 */
package com.valvilio.tech.mobile.analytics.geo.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valvilio.tech.mobile.analytics.geo.LocationConfig
import com.valvilio.tech.mobile.analytics.geo.LocationService
import unnamed.AnalyticsLogger as RatLogger

internal class StartLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(
    appContext,
    workerParams
) {

    override fun doWork(): Result {
        return try {
            // When the keys are absent, accuracy defaults to LocationConfig's current value and
            // the interval defaults to 300.
            LocationService.start(
                applicationContext,
                inputData.getInt(
                    "key_accuracy",
                    LocationConfig.getInstance().accuracy
                ),
                inputData.getInt(
                    "key_timeInterval",
                    300
                )
            )

            // Indicate whether the work finished successfully with the Result
            Result.success()
        } catch (exception: Exception) {
            // The exception's cause and message are logged, and the work ends as failed instead of
            // crashing the worker.
            RatLogger().log(
                exception.cause,
                exception.message
            )
            Result.failure()
        }
    }
}
