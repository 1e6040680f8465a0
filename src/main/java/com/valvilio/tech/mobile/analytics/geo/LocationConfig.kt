package com.valvilio.tech.mobile.analytics.geo

import unnamed.PowerLevel

/** Location settings shared by the location workers. */
class LocationConfig private constructor() {
    /** The [PowerLevel] level asked of location updates. */
    var accuracy: Int = PowerLevel.BALANCED.level

    companion object {
        private val instance = LocationConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
