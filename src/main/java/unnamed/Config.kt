package unnamed

/**
 * Represents the configuration settings for the Umlaut feature.
 *
 * @property umlautConfig The configuration for the Umlaut feature.
 * @property isUmlautEnabled Whether the Umlaut feature is enabled.
 * @property isRunConditionAccepted Whether the run conditions for the Umlaut feature have been accepted.
 * @property isCfgCalldoradoAccepted Whether the configuration for the Umlaut feature has been accepted.
 */
data class Config(
    val umlautConfig: UmlautConfig,
    val isUmlautEnabled: Boolean,
    val isRunConditionAccepted: Boolean,
    val isCfgCalldoradoAccepted: Boolean
)
