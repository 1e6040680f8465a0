package unnamed

/** Takes the trackers' payloads and sends them on the given schedule. */
interface EventDelivery {
    fun addEvent(event: String?)

    fun scheduleDelivery(strategy: DeliveryStrategy)
}
