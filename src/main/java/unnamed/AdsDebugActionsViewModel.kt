package unnamed

import androidx.lifecycle.ViewModel

/**
 * The in-app ads settings (ConfigStore) beside the ads debug screen.
 */
class AdsDebugActionsViewModel(
    private val repository: ConfigStore,
    private val onOpenApplovinDebug: () -> Unit,
    private val onOpenApplovinCreativeDebug: () -> Unit,
    private val onShareLogs: (logs: String) -> Unit
) : ViewModel()
