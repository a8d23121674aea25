/*
 * Lists named ad placements with display labels; fromLabel returns the entry whose label matches
 * exactly, or null.
 */
package unnamed

enum class AdPlacement(val label: String) {
    APPLOVIN_NATIVE("Applovin Native"),
    GAM_NATIVE("Gam Native"),
    GAM_ADAPTIVE("Gam Adaptive"),
    ADMOB_NATIVE("AdMob Native"),
    ADMOB_ADAPTIVE("AdMob Adaptive"),
    Null("Null");

    companion object {
        @JvmStatic
        fun fromLabel(name: String): AdPlacement? = entries.find { it.label == name }
    }
}
