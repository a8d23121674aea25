/*
 * Declares, beside the two switches, three typed overrides (FeatureState or ExecutionMode) and six
 * more kept as strings; the interface itself checks neither switch.
 */
package com.calldorado.configs;

import unnamed.ExecutionMode;
import unnamed.FeatureState;

/**
 * The ad settings a debug session may override. A blank string or a null state means no override;
 * overrides count only while both isDebugEnabled and isOverrideEnabled are true.
 */
public interface RemoteConfig {
	boolean isDebugEnabled();

	boolean isOverrideEnabled();

	FeatureState getAdEnabledOverride();

	ExecutionMode getExecutionModeOverride();

	FeatureState getConfigEnabledOverride();

	String getLoadCountOverride();

	String getRetryCountOverride();

	String getTimeoutMillisOverride();

	String getDelayMillisOverride();

	String getRefreshSecondsOverride();

	String getTimeoutMsOverride();
}
