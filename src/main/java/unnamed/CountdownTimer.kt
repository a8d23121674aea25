package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * An easy to use countdown timer which can be paused and resumed on request.
 * Calls a lambda when the passed time has passed and it hasn't been paused
 * @param onTimePassed - Function to be called when the time has passed
 * @property job - An asynchronous coroutine running on the default dispatcher
 */
class CountdownTimer(private val onTimePassed: () -> Unit) {
    /**
     * Non-null while a countdown runs. start() is ignored while it is set.
     */
    private var job: Deferred<Unit>? = null
    private var startedAt: Long = 0
    private var durationMs: Long = 0
    private var remainingMs: Long = 0

    /**
     * Starts the countdown timer
     * @param duration - Time in ms to count down from
     */
    fun start(duration: Long) {
        if (job == null) {
            durationMs = duration
            startedAt = System.currentTimeMillis()
            job = CoroutineScope(Dispatchers.Default).async {
                delay(duration)
                onTimePassed()
            }
            CoroutineScope(Dispatchers.Default).launch {
                job?.await()
                job = null
            }
        }
    }

    /**
     * Pauses the countdown timer
     */
    fun pause() {
        job?.apply {
            // Example: pausing a 5000 ms countdown 2000 ms after it started leaves 3000 ms for
            // resume().
            remainingMs = durationMs - (System.currentTimeMillis() - startedAt)
            cancel()
        }
        job = null
    }

    /**
     * Resume the countdown timer from where it left off
     */
    fun resume() {
        // Zero means there is nothing to resume.
        if (remainingMs != 0L) start(remainingMs)
    }
}
