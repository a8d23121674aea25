/*
 * Supplies a ViewModelProvider with AdsDebugActionsViewModel instances built from the store and
 * three callbacks this factory holds.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class DebugViewModelFactory(
    private val repository: ConfigStore,
    private val onOpenApplovinDebug: () -> Unit,
    private val onOpenApplovinCreativeDebug: () -> Unit,
    private val onShareLogs: (logs: String) -> Unit
) : ViewModelProvider.Factory {
    /**
     * modelClass and extras are not consulted: every request gets a new AdsDebugActionsViewModel
     * built from the same four arguments, with an unchecked cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return AdsDebugActionsViewModel(
            repository = repository,
            onOpenApplovinDebug = onOpenApplovinDebug,
            onOpenApplovinCreativeDebug = onOpenApplovinCreativeDebug,
            onShareLogs = onShareLogs
        ) as T
    }
}
