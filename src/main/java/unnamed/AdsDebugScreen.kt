/*
 * Composable that renders the ads debug view model as one scrolling column and wires its buttons
 * to view model methods.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The ads debug screen: each ad zone with its units (provider, size, unit id), the ads SDK's config,
 * and the buttons for the AppLovin mediation and creative debuggers and for sharing the ad event log.
 */
@Composable
fun AdsDebugScreen(viewModel: AdsDebugViewModel, @Suppress("UNUSED_PARAMETER") actions: AdsDebugActionsViewModel) {
    // verticalScroll keeps every zone and the long config text reachable on small screens.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("Ad zones", style = MaterialTheme.typography.titleLarge)
        viewModel.adZones.forEach { zone ->
            Text(zone.name, style = MaterialTheme.typography.titleMedium)
            // Shows one line per unit, in the form provider size: unit id.
            zone.profiles.forEach { unit -> Text("${unit.provider} ${unit.adSize}: ${unit.adUnitId}") }
        }
        Text("Config", style = MaterialTheme.typography.titleLarge)
        // The data class toString prints every AdManagerConfig field, nested configs included.
        Text(viewModel.adManagerConfig.toString())
        // Method references make each tap call the view model directly.
        Button(onClick = viewModel::openApplovinDebug) { Text("AppLovin mediation debugger") }
        Button(onClick = viewModel::openApplovinCreativeDebug) { Text("AppLovin creative debugger") }
        Button(onClick = viewModel::shareLogs) { Text("Share logs") }
    }
}
