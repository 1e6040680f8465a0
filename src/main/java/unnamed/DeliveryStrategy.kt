package unnamed

/** When to deliver: [code] is the number of seconds until delivery. */
interface DeliveryStrategy {
    val code: Int
}

object DeliveryStrategies {
    /** Delivery once a minute. */
    @JvmField
    val DEFAULT: DeliveryStrategy = seconds(60)

    /** Delivery now. */
    @JvmField
    val IMMEDIATE: DeliveryStrategy = seconds(0)

    @JvmStatic
    fun parseToSeconds(strategy: DeliveryStrategy): Int = strategy.code.coerceAtLeast(0)

    private fun seconds(value: Int) = object : DeliveryStrategy {
        override val code = value
    }
}
