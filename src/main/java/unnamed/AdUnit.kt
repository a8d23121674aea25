package unnamed

/**
 * Represents an ad profile. Each profile corresponds to a specific ad provider and its configuration.
 *
 * @property profileId A unique identifier for the ad profile.
 * @property provider The ad provider for this profile.
 * @property adSize The size of the ad.
 * @property adUnitId The unique ID of the ad unit.
 * @property zone The name of the ad zone.
 * @property adTimeout The timeout duration of the ad.
 */
data class AdUnit(
    val profileId: String = "",
    val provider: String = "",
    val adSize: String = "",
    val adUnitId: String = "",
    var zone: String = "",
    val adTimeout: Long = 3600000L
)
