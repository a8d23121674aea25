package unnamed

/**
 * Settings handed to a custom stat listener's action (StatsCallback.onAction).
 */
class StatsSettings
