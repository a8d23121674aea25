/*
 * Gives the debug screen read-only access to ads data through one interface. The implementation
 * asks the application object for the ad config manager or the debug config on every call.
 */
package unnamed

import android.content.Context
import com.calldorado.CalldoradoApplication
import com.pelririx.adssdk.ads.model.config.AdManagerConfig

/**
 * What the SDK knows of its ads: the stored ad zones with their units, the config the ads SDK is
 * started with, and the ad event log.
 */
interface CdoAdsDebugRepository {
    fun getAdZones(): List<AdProfile>

    fun getAdManagerConfig(): AdManagerConfig

    fun getLog(): String
}

class CdoAdsDebugRepositoryImpl(context: Context) : CdoAdsDebugRepository {
    /**
     * The application object is resolved once, from whatever context the repository is built with.
     */
    private val application = CalldoradoApplication.getInstance(context)

    override fun getAdZones(): List<AdProfile> = application.adConfigManager.getAdZones()

    override fun getAdManagerConfig(): AdManagerConfig = application.adConfigManager.buildAdManagerConfig()

    override fun getLog(): String = application.configs.debugConfig.log
}
