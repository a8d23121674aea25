/*
 * The running flag is volatile, so a thread reading it outside the lock sees the latest write.
 */
package unnamed

/**
 * Threads waiting for the server communication wait on [lock]; [isRunning] tells whether a
 * communication is under way.
 */
object CommunicationLock {
    val lock = Any()

    @Volatile
    var isRunning = false
}
