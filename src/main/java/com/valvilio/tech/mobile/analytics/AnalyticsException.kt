package com.valvilio.tech.mobile.analytics

/** An error inside the analytics SDK, handed to the error callback. */
class AnalyticsException(message: String, cause: Throwable?) : RuntimeException(message, cause)

/** The analytics SDK was used before it was initialized. */
class SdkNotInitializedException(message: String) : IllegalStateException(message)

/** The RAT tracker was used before it was created. */
class TrackerNotInitializedException(message: String) : IllegalStateException(message)
