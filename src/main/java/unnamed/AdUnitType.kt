/*
 * Enums for debug settings: ad unit types, an on or off feature state, and parallel or sequential
 * execution.
 */
package unnamed

/**
 * A provider and format a debug slot can be set to.
 */
enum class AdUnitType {
    APPLOVIN_NATIVE, APPLOVIN_MREC,
    GAM_NATIVE, GAM_MREC, GAM_ADAPTIVE,
    ADMOB_NATIVE, ADMOB_MREC, ADMOB_ADAPTIVE
}

enum class FeatureState { ENABLED, DISABLED }

enum class ExecutionMode { PARALLEL, SEQUENTIAL }
