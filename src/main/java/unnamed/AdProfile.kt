package unnamed

/**
 * An ad zone: a placement name and its ad units (profiles) in priority order.
 */
data class AdProfile(
    var name: String = "",
    var profiles: List<AdUnit> = emptyList()
)
