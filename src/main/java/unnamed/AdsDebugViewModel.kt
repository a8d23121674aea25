/*
 * Builds the ads debug screen's state from a CdoAdsDebugRepository and passes the screen's three
 * actions on to callbacks that the host supplies. The view model opens nothing itself. The factory
 * exists so that this repository and these callbacks reach the constructor when the view model
 * provider asks for an instance.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelririx.adssdk.ads.model.config.AdManagerConfig

/**
 * What the ads debug screen shows, read when the screen is made: the stored ad zones with their
 * units and the ads SDK's config; and what its buttons do.
 */
class AdsDebugViewModel(
    private val repository: CdoAdsDebugRepository,
    private val onOpenApplovinDebug: () -> Unit,
    private val onOpenApplovinCreativeDebug: () -> Unit,
    private val onShareLogs: (logs: String) -> Unit
) : ViewModel() {
    /**
     * Both values are read once, in the constructor. Zones or config that change later appear only
     * in a view model built afterwards.
     */
    val adZones: List<AdProfile> = repository.getAdZones()
    val adManagerConfig: AdManagerConfig = repository.getAdManagerConfig()

    fun openApplovinDebug() = onOpenApplovinDebug()

    fun openApplovinCreativeDebug() = onOpenApplovinCreativeDebug()

    /**
     * Shares the ad event log as it is now.
     */
    fun shareLogs() = onShareLogs(repository.getLog())
}

class AdsDebugViewModelFactory(
    private val repository: CdoAdsDebugRepository,
    private val onOpenApplovinDebug: () -> Unit,
    private val onOpenApplovinCreativeDebug: () -> Unit,
    private val onShareLogs: (logs: String) -> Unit
) : ViewModelProvider.Factory {
    /**
     * The factory ignores modelClass and always builds an AdsDebugViewModel, so the unchecked cast
     * is right only when that class is the one requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        AdsDebugViewModel(repository, onOpenApplovinDebug, onOpenApplovinCreativeDebug, onShareLogs) as T
}
