/*
 * The flag is volatile, so threads see changes to it without holding the lock.
 */
package unnamed

/**
 * A caller waiting for an automatic search's result waits on [lock] while [waiting] is set.
 */
object SearchState {
    val lock = Any()

    @Volatile
    var waiting = false
}
