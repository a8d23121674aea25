/*
 * Hosts a Compose debug screen for the ads SDK inside the layout this fragment supplies. onAttach
 * builds the two debug repositories and the application handle, so getView has to run after
 * attach. Both view models receive a repository and the same three callbacks. Those callbacks send
 * debugger requests to the running ads SDK and send log text to a share chooser. When no ads SDK
 * instance exists, the debugger callbacks show a toast instead.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calldorado.CalldoradoApplication
import com.calldorado.android.R

/**
 * A debug fragment that allows the user to display
 * useful information from the library.
 */
class AdsSdkDebugFragment : BaseDebugFragment() {
    /**
     * Set in onAttach, so reading it before attach throws, as it is lateinit.
     */
    private lateinit var cdoAdsDebugRepository: CdoAdsDebugRepository
    private lateinit var inAppAdsDebugRepositoryImpl: InAppAdsDebugRepository
    private lateinit var calldoradoApplication: CalldoradoApplication
    override fun getLayoutId(): Int {
        return R.layout.cdo_debug_ads_fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cdoAdsDebugRepository = CdoAdsDebugRepositoryImpl(context)
        inAppAdsDebugRepositoryImpl = InAppAdsDebugRepositoryImpl(context)
        calldoradoApplication = CalldoradoApplication.getInstance(context)
    }

    override fun getView(view: View): View {
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // Disposes the composition when the view tree's lifecycle is destroyed, so the Compose
        // content does not outlive the fragment's view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MaterialTheme {
                // viewModel() reuses an instance already stored for the current owner, so the
                // factory and its captured callbacks take effect only when the instance is first
                // created.
                val viewModel: AdsDebugViewModel = viewModel(
                    factory = AdsDebugViewModelFactory(
                        cdoAdsDebugRepository,
                        ::onOpenApplovinDebugActivity,
                        ::onOpenApplovinCreativeDebugActivity,
                        ::onShareLogs)
                )
                val adsDebugActionsViewModel: AdsDebugActionsViewModel = viewModel(
                    factory = DebugViewModelFactory(
                        inAppAdsDebugRepositoryImpl,
                        ::onOpenApplovinDebugActivity,
                        ::onOpenApplovinCreativeDebugActivity,
                        ::onShareLogs)
                )
                AdsDebugScreen(viewModel, adsDebugActionsViewModel)
            }
        }
        return view
    }

    private fun onOpenApplovinDebugActivity() {
        // A null ads SDK gets a long toast instead of the debugger. The SDK is fetched again in
        // the else branch rather than kept in a local.
        if (calldoradoApplication.getAdsSdk() == null) {
            Toast.makeText(
                context,
                "Please make a call first in order to start the ads sdk",
                Toast.LENGTH_LONG
            ).show()
        } else {
            calldoradoApplication.getAdsSdk().showApplovinMediationDebugger()
        }
    }

    private fun onOpenApplovinCreativeDebugActivity() {
        if (calldoradoApplication.getAdsSdk() == null) {
            Toast.makeText(
                context,
                "Please make a call first in order to start the ads sdk",
                Toast.LENGTH_LONG
            ).show()
        } else {
            calldoradoApplication.getAdsSdk().showApplovinCreativeDebugger()
        }
    }

    private fun onShareLogs(text: String) {
        // ACTION_SEND with text/plain carries the log text in EXTRA_TEXT, and wrapping it in a
        // chooser lets the user pick the receiving app each time.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    override fun getTitle(): String {
        return "AdsSdk"
    }

    /**
     * Left empty, because the screen's content is built in getView.
     */
    override fun onLayoutReady(layout: View) {}
    override fun onRefresh() {}
}
