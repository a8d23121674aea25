package unnamed

import android.content.Context

/**
 * Used for setting up custom stat events and attaching actions to them.
 */
interface StatsCallback {
	/**
	 * Key for the custom stats event you would like to listen for.
	 * @return key
	 */
	fun getKey(): String;

	/**
	 * Override this method if you want to attach a custom action to the stats event.
	 */
	fun onAction(context: Context, settings: StatsSettings?);
	/**
	 * Is triggered as soon as this listener is started.
	 */
	fun onStart(context: Context);
	/**
	 * Triggered when the listener completes.
	 */
	fun onComplete();
}
