package com.valvilio.tech.mobile.push.model

/**
 * The PNP-reserved block of a push message (`_pnp_reserved`, a JSON string).
 */
data class PnpReservedParam(
    val uninstallTrackingPush: Int?,
    val pushType: String?,
    val requestId: String?
)
