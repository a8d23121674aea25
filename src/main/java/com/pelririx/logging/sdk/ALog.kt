/*
 * Routes log calls at six levels to a shared, lock-guarded list of destinations that starts with a
 * LogcatDestination. Each public call first asks LogFilter.shouldLog about its level. Immediate
 * and lambda forms then build a LogEntry stamped with System.currentTimeMillis and send it to a
 * snapshot of that list. Builder forms return a LogDataBuilder and dispatch nothing themselves. A
 * missing tag is replaced by the caller's simple class name, read from the stack. Exceptions from
 * destinations, message lambdas, tag derivation and list access are caught here instead of
 * reaching the caller.
 */
package com.pelririx.logging.sdk

import com.pelririx.logging.sdk.destination.LogDestination
import com.pelririx.logging.sdk.destination.LogcatDestination

/**
 * As a Kotlin object there is one shared instance, created on first access. The init block runs at
 * that point, so the Logcat destination is registered before any log call can dispatch.
 */
object ALog {

    /**
     * Every read and write goes through synchronized(destinations), using the list itself as the
     * lock. Membership is by identity, so two equal but distinct destination objects can both be
     * registered.
     */
    private val destinations: MutableList<LogDestination> = mutableListOf()

    init {
        // The list holds the only reference to this instance, so removing it means fetching it
        // from destinationsSnapshot and passing that same object to removeDestinationInternal.
        destinations.add(LogcatDestination())
    }

    // Registers a destination unless the same instance is already present.
    internal fun addDestinationInternal(destination: LogDestination): Boolean = try {
        // The duplicate check and the add happen under one lock, so two threads adding the same
        // instance at once still leave a single entry, and only one of them gets true.
        synchronized(destinations) {
            if (destinations.any { it === destination }) return false
            destinations.add(destination)
            true
        }
    } catch (e: Exception) { false }

    /**
     * Returns true only if this exact instance was found and removed. False means it was not
     * registered or the removal threw.
     */
    internal fun removeDestinationInternal(destination: LogDestination): Boolean = try {
        synchronized(destinations) {
            // Because addDestinationInternal refuses duplicate instances, at most one index can
            // match, so removing the first match leaves none of that instance behind.
            val index = destinations.indexOfFirst { it === destination }
            if (index >= 0) {
                destinations.removeAt(index)
                true
            } else {
                false
            }
        }
    } catch (e: Exception) { false }

    /**
     * Returns a copy made under the lock, so later adds or removes don't change it and iterating
     * it needs no lock. A failure yields an empty list, which looks the same as having no
     * destinations.
     */
    internal val destinationsSnapshot: List<LogDestination>
        get() = try {
            synchronized(destinations) { destinations.toList() }
        } catch (e: Exception) { emptyList() }

    private fun dispatchToDestinations(entry: LogEntry) {
        try {
            // The lock is held only while copying and destination.log runs outside it. A slow
            // destination therefore doesn't block registration, and a destination that adds or
            // removes destinations inside log doesn't disturb this loop.
            val snapshot = synchronized(destinations) { destinations.toList() }
            for (destination in snapshot) {
                try {
                    // Destinations are called in registration order, Logcat first unless it was
                    // removed, and each receives the same LogEntry object.
                    destination.log(entry)
                } catch (e: Exception) {
                    // catches exceptions thrown by individual destinations so that
                    // failure in one destination does not affect others.
                }
            }
        } catch (e: Exception) {
            // Any failure while taking the snapshot is swallowed.
        }
    }

    // Dispatches a log entry to all registered destinations.
    internal fun dispatchEntry(entry: LogEntry) {
        // No LogFilter check happens on this path. Callers (LogDataBuilder.log) must have already
        // decided that the entry's level should be logged.
        dispatchToDestinations(entry)
    }

    /**
     * Returns the simple class name of the first stack frame outside ALog. It returns "ALog" when
     * no frame fits or the walk throws.
     */
    private fun deriveTag(): String {
        return try {
            // The current thread's trace begins with the Thread and VM frames that produced it,
            // then ALog's own frames (including Kotlin default-argument helpers such as
            // v$default), then the caller.
            val frames = Thread.currentThread().stackTrace
            // The match is case-sensitive, but any class name containing "ALog" anywhere is
            // skipped. A caller such as com.app.MyALogHelper is passed over, and the tag comes
            // from the next frame out.
            val callerFrame = frames.firstOrNull { frame ->
                val cn = frame.className
                cn != null &&
                    !cn.contains("ALog") &&
                    !cn.startsWith("java.lang.Thread") &&
                    !cn.startsWith("dalvik.system")
            }
            if (callerFrame != null) {
                // For example, com.example.ui.MainActivity gives MainActivity, and
                // com.example.Outer$Inner gives Outer$Inner, because only the last dot splits the
                // name.
                val simpleClassName = callerFrame.className.substringAfterLast('.')
                if (simpleClassName.isNotEmpty()) return simpleClassName
            }
            // A fresh Throwable's trace starts at deriveTag itself rather than in Thread, so this
            // second attempt only has to skip ALog frames.
            val fallbackFrames = Throwable().stackTrace
            val fallbackFrame = fallbackFrames.firstOrNull { frame ->
                val cn = frame.className
                cn != null && !cn.contains("ALog")
            }
            if (fallbackFrame != null) {
                val simpleClassName = fallbackFrame.className.substringAfterLast('.')
                if (simpleClassName.isNotEmpty()) return simpleClassName
            }
            "ALog"
        } catch (e: Exception) {
            "ALog"
        }
    }

    /**
     * Runs the caller's lambda and replaces any Exception it throws with fixed text, so the entry
     * is still dispatched. An Error is not caught and propagates out of the log call.
     */
    private fun evaluateMessage(message: () -> String): String {
        return try {
            message()
        } catch (e: Exception) {
            "Error evaluating log message"
        }
    }

    // ──────────────────────────────── VERBOSE ────────────────────────────────

    // Immediate — no throwable
    fun v(tag: String, msg: String) {
        // The level is checked before a LogEntry is built, so a filtered call allocates nothing.
        // The tag is non-null and used as given, so this path never walks the stack.
        if (!LogFilter.shouldLog(LogLevel.VERBOSE)) return
        // The timestamp is taken here, at the moment of the call, not when a destination writes
        // the entry.
        dispatchToDestinations(LogEntry(LogLevel.VERBOSE, tag, msg, null, System.currentTimeMillis()))
    }

    // Builder — no throwable
    @JvmName("vBuilder")
    fun v(tag: String? = null, message: String): LogDataBuilder {
        // @JvmName keeps this overload from clashing on the JVM with v(String, String), since both
        // become (String, String). With a non-null tag and message passed positionally, Kotlin
        // picks the immediate overload as more specific. A null or omitted tag, or a named message
        // argument, selects this builder.
        if (!LogFilter.shouldLog(LogLevel.VERBOSE))
            // A filtered level still gets a builder back, so chained calls compile. Its tag is
            // "ALog" rather than a derived one, which skips the cost of the stack walk.
            return LogDataBuilder(LogLevel.VERBOSE, tag ?: "ALog", message, null)
        // Nothing is dispatched here and no timestamp is taken. The returned builder carries the
        // level, tag, message and a null throwable.
        return LogDataBuilder(LogLevel.VERBOSE, tag ?: deriveTag(), message, null)
    }

    // Lambda — no throwable
    fun v(tag: String? = null, message: () -> String) {
        // The lambda runs only after this check passes, so building the string inside it costs
        // nothing when the level is filtered.
        if (!LogFilter.shouldLog(LogLevel.VERBOSE)) return
        // An explicit tag skips the stack walk; a null or omitted tag calls deriveTag.
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.VERBOSE, resolvedTag, resolvedMessage, null, System.currentTimeMillis()))
    }

    // Builder — with throwable, message-first: v(tag, message, throwable)
    fun v(tag: String? = null, message: String, throwable: Throwable): LogDataBuilder {
        // The message-first and throwable-first forms build identical builders; the argument order
        // only suits the call site.
        if (!LogFilter.shouldLog(LogLevel.VERBOSE))
            return LogDataBuilder(LogLevel.VERBOSE, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.VERBOSE, tag ?: deriveTag(), message, throwable)
    }

    // Builder — with throwable, throwable-first: v(tag, throwable, message)
    fun v(tag: String? = null, throwable: Throwable, message: String): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.VERBOSE))
            return LogDataBuilder(LogLevel.VERBOSE, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.VERBOSE, tag ?: deriveTag(), message, throwable)
    }

    // Lambda — with throwable, message-first: v(tag, message: () -> String, throwable)
    fun v(tag: String? = null, message: () -> String, throwable: Throwable) {
        // Same entry as the throwable-first lambda form. Here the lambda sits in the middle, so it
        // must be written inside the parentheses.
        if (!LogFilter.shouldLog(LogLevel.VERBOSE)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.VERBOSE, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Lambda — with throwable, throwable-first: v(tag, throwable, message: () -> String)
    fun v(tag: String? = null, throwable: Throwable, message: () -> String) {
        // With the lambda last, callers can use trailing-lambda syntax, as in v(tag, ex) { "text"
        // }.
        if (!LogFilter.shouldLog(LogLevel.VERBOSE)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.VERBOSE, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Builder — throwable only
    fun v(tag: String? = null, throwable: Throwable): LogDataBuilder {
        // The message is still computed when the level is filtered, so the builder holds the same
        // text either way; only the tag differs.
        if (!LogFilter.shouldLog(LogLevel.VERBOSE)) {
            // This uses the throwable's own message, or its class's simple name when that message
            // is null. For example, IllegalStateException() with no message yields
            // "IllegalStateException".
            val message = throwable.message ?: throwable.javaClass.simpleName
            return LogDataBuilder(LogLevel.VERBOSE, tag ?: "ALog", message, throwable)
        }
        val resolvedTag = tag ?: deriveTag()
        val message = throwable.message ?: throwable.javaClass.simpleName
        return LogDataBuilder(LogLevel.VERBOSE, resolvedTag, message, throwable)
    }

    // ──────────────────────────────── DEBUG ──────────────────────────────────

    // Immediate — no throwable
    fun d(tag: String, msg: String) {
        // Each DEBUG overload has the same shape as its VERBOSE counterpart with only the LogLevel
        // changed. A change to one level's behaviour has to be repeated in all six sections.
        if (!LogFilter.shouldLog(LogLevel.DEBUG)) return
        dispatchToDestinations(LogEntry(LogLevel.DEBUG, tag, msg, null, System.currentTimeMillis()))
    }

    // Builder — no throwable
    @JvmName("dBuilder")
    fun d(tag: String? = null, message: String): LogDataBuilder {
        // A filtered DEBUG builder keeps the caller's message and throwable; only a missing tag
        // falls back to "ALog".
        if (!LogFilter.shouldLog(LogLevel.DEBUG))
            return LogDataBuilder(LogLevel.DEBUG, tag ?: "ALog", message, null)
        return LogDataBuilder(LogLevel.DEBUG, tag ?: deriveTag(), message, null)
    }

    // Lambda — no throwable
    fun d(tag: String? = null, message: () -> String) {
        if (!LogFilter.shouldLog(LogLevel.DEBUG)) return
        val resolvedTag = tag ?: deriveTag()
        // The lambda is evaluated exactly once, and the resulting string is shared by every
        // destination.
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.DEBUG, resolvedTag, resolvedMessage, null, System.currentTimeMillis()))
    }

    // Builder — with throwable, message-first
    fun d(tag: String? = null, message: String, throwable: Throwable): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.DEBUG))
            return LogDataBuilder(LogLevel.DEBUG, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.DEBUG, tag ?: deriveTag(), message, throwable)
    }

    // Builder — with throwable, throwable-first: d(tag, throwable, message)
    fun d(tag: String? = null, throwable: Throwable, message: String): LogDataBuilder {
        // A throwable-first call with a plain String message returns a builder, unlike the lambda
        // variant below, which dispatches at once.
        if (!LogFilter.shouldLog(LogLevel.DEBUG))
            return LogDataBuilder(LogLevel.DEBUG, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.DEBUG, tag ?: deriveTag(), message, throwable)
    }

    // Lambda — with throwable, message-first
    fun d(tag: String? = null, message: () -> String, throwable: Throwable) {
        if (!LogFilter.shouldLog(LogLevel.DEBUG)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.DEBUG, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Lambda — with throwable, throwable-first: d(tag, throwable, message: () -> String)
    fun d(tag: String? = null, throwable: Throwable, message: () -> String) {
        // The throwable is stored in the entry unchanged; how its stack trace is rendered is left
        // to each destination.
        if (!LogFilter.shouldLog(LogLevel.DEBUG)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.DEBUG, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Builder — throwable only
    fun d(tag: String? = null, throwable: Throwable): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.DEBUG)) {
            // A throwable whose message is null falls back to its class's simple name here as
            // well.
            val message = throwable.message ?: throwable.javaClass.simpleName
            return LogDataBuilder(LogLevel.DEBUG, tag ?: "ALog", message, throwable)
        }
        val resolvedTag = tag ?: deriveTag()
        val message = throwable.message ?: throwable.javaClass.simpleName
        return LogDataBuilder(LogLevel.DEBUG, resolvedTag, message, throwable)
    }

    // ──────────────────────────────── INFO ───────────────────────────────────

    // Immediate — no throwable
    fun i(tag: String, msg: String) {
        // INFO follows the same gate-then-dispatch order. A level refused by LogFilter returns
        // before the timestamp is read.
        if (!LogFilter.shouldLog(LogLevel.INFO)) return
        dispatchToDestinations(LogEntry(LogLevel.INFO, tag, msg, null, System.currentTimeMillis()))
    }

    // Builder — no throwable
    @JvmName("iBuilder")
    fun i(tag: String? = null, message: String): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.INFO))
            return LogDataBuilder(LogLevel.INFO, tag ?: "ALog", message, null)
        // deriveTag runs only when the level passes and no tag was given; an explicit tag is used
        // verbatim.
        return LogDataBuilder(LogLevel.INFO, tag ?: deriveTag(), message, null)
    }

    // Lambda — no throwable
    fun i(tag: String? = null, message: () -> String) {
        // With no throwable the entry's throwable field is null, so destinations receive only the
        // tag and text.
        if (!LogFilter.shouldLog(LogLevel.INFO)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.INFO, resolvedTag, resolvedMessage, null, System.currentTimeMillis()))
    }

    // Builder — with throwable, message-first
    fun i(tag: String? = null, message: String, throwable: Throwable): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.INFO))
            return LogDataBuilder(LogLevel.INFO, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.INFO, tag ?: deriveTag(), message, throwable)
    }

    // Builder — with throwable, throwable-first: i(tag, throwable, message)
    fun i(tag: String? = null, throwable: Throwable, message: String): LogDataBuilder {
        // Argument order is the only difference from the message-first builder above; both pass
        // the same four values.
        if (!LogFilter.shouldLog(LogLevel.INFO))
            return LogDataBuilder(LogLevel.INFO, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.INFO, tag ?: deriveTag(), message, throwable)
    }

    // Lambda — with throwable, message-first
    fun i(tag: String? = null, message: () -> String, throwable: Throwable) {
        if (!LogFilter.shouldLog(LogLevel.INFO)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.INFO, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Lambda — with throwable, throwable-first: i(tag, throwable, message: () -> String)
    fun i(tag: String? = null, throwable: Throwable, message: () -> String) {
        if (!LogFilter.shouldLog(LogLevel.INFO)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.INFO, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Builder — throwable only
    fun i(tag: String? = null, throwable: Throwable): LogDataBuilder {
        // When the level is filtered, the builder gets "ALog" even though no tag walk happens.
        if (!LogFilter.shouldLog(LogLevel.INFO)) {
            val message = throwable.message ?: throwable.javaClass.simpleName
            return LogDataBuilder(LogLevel.INFO, tag ?: "ALog", message, throwable)
        }
        val resolvedTag = tag ?: deriveTag()
        val message = throwable.message ?: throwable.javaClass.simpleName
        return LogDataBuilder(LogLevel.INFO, resolvedTag, message, throwable)
    }

    // ──────────────────────────────── WARNING ────────────────────────────────

    // Immediate — no throwable
    fun w(tag: String, msg: String) {
        // A WARNING entry built here reaches every destination in the current snapshot, Logcat
        // included unless it was removed.
        if (!LogFilter.shouldLog(LogLevel.WARNING)) return
        dispatchToDestinations(LogEntry(LogLevel.WARNING, tag, msg, null, System.currentTimeMillis()))
    }

    // Builder — no throwable
    @JvmName("wBuilder")
    fun w(tag: String? = null, message: String): LogDataBuilder {
        // The returned builder is the only output; if it is discarded, nothing reaches any
        // destination from this call.
        if (!LogFilter.shouldLog(LogLevel.WARNING))
            return LogDataBuilder(LogLevel.WARNING, tag ?: "ALog", message, null)
        return LogDataBuilder(LogLevel.WARNING, tag ?: deriveTag(), message, null)
    }

    // Lambda — no throwable
    fun w(tag: String? = null, message: () -> String) {
        if (!LogFilter.shouldLog(LogLevel.WARNING)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.WARNING, resolvedTag, resolvedMessage, null, System.currentTimeMillis()))
    }

    // Builder — with throwable, message-first
    fun w(tag: String? = null, message: String, throwable: Throwable): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.WARNING))
            return LogDataBuilder(LogLevel.WARNING, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.WARNING, tag ?: deriveTag(), message, throwable)
    }

    // Builder — with throwable, throwable-first: w(tag, throwable, message)
    fun w(tag: String? = null, throwable: Throwable, message: String): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.WARNING))
            return LogDataBuilder(LogLevel.WARNING, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.WARNING, tag ?: deriveTag(), message, throwable)
    }

    // Lambda — with throwable, message-first
    fun w(tag: String? = null, message: () -> String, throwable: Throwable) {
        // A message lambda that throws still produces a WARNING entry, carrying the fixed error
        // text and the original throwable.
        if (!LogFilter.shouldLog(LogLevel.WARNING)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.WARNING, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Lambda — with throwable, throwable-first: w(tag, throwable, message: () -> String)
    fun w(tag: String? = null, throwable: Throwable, message: () -> String) {
        if (!LogFilter.shouldLog(LogLevel.WARNING)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.WARNING, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Builder — throwable only, throwable-first with optional tag
    fun w(throwable: Throwable, tag: String? = null): LogDataBuilder {
        // Unlike the other levels, the throwable comes first here and the tag second, so
        // positional calls must pass (throwable, tag).
        if (!LogFilter.shouldLog(LogLevel.WARNING)) {
            val message = throwable.message ?: throwable.javaClass.simpleName
            return LogDataBuilder(LogLevel.WARNING, tag ?: "ALog", message, throwable)
        }
        // A tag derived here names the first frame outside ALog, which is the class that called w.
        val resolvedTag = tag ?: deriveTag()
        val message = throwable.message ?: throwable.javaClass.simpleName
        return LogDataBuilder(LogLevel.WARNING, resolvedTag, message, throwable)
    }

    // ──────────────────────────────── ERROR ──────────────────────────────────

    // Immediate — no throwable
    fun e(tag: String, msg: String) {
        // ERROR shares the same dispatch path. A destination that throws while writing the entry
        // is skipped silently, and the rest still run.
        if (!LogFilter.shouldLog(LogLevel.ERROR)) return
        dispatchToDestinations(LogEntry(LogLevel.ERROR, tag, msg, null, System.currentTimeMillis()))
    }

    // Builder — no throwable
    @JvmName("eBuilder")
    fun e(tag: String? = null, message: String): LogDataBuilder {
        // The filtered branch avoids deriveTag; the builder carries "ALog" or the caller's tag.
        if (!LogFilter.shouldLog(LogLevel.ERROR))
            return LogDataBuilder(LogLevel.ERROR, tag ?: "ALog", message, null)
        return LogDataBuilder(LogLevel.ERROR, tag ?: deriveTag(), message, null)
    }

    // Lambda — no throwable
    fun e(tag: String? = null, message: () -> String) {
        if (!LogFilter.shouldLog(LogLevel.ERROR)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.ERROR, resolvedTag, resolvedMessage, null, System.currentTimeMillis()))
    }

    // Builder — with throwable, message-first
    fun e(tag: String? = null, message: String, throwable: Throwable): LogDataBuilder {
        // Both the message and the throwable are stored as given; the throwable's own message is
        // not merged into the text.
        if (!LogFilter.shouldLog(LogLevel.ERROR))
            return LogDataBuilder(LogLevel.ERROR, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.ERROR, tag ?: deriveTag(), message, throwable)
    }

    // Lambda — with throwable, message-first
    fun e(tag: String? = null, message: () -> String, throwable: Throwable) {
        // The message is resolved only after the ERROR check, so an expensive lambda never runs
        // for a filtered call.
        if (!LogFilter.shouldLog(LogLevel.ERROR)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.ERROR, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Builder — throwable only
    fun e(tag: String? = null, throwable: Throwable): LogDataBuilder {
        // In both branches the message text comes from the throwable. A passing level adds the
        // stack walk for a missing tag.
        if (!LogFilter.shouldLog(LogLevel.ERROR)) {
            val message = throwable.message ?: throwable.javaClass.simpleName
            return LogDataBuilder(LogLevel.ERROR, tag ?: "ALog", message, throwable)
        }
        val resolvedTag = tag ?: deriveTag()
        val message = throwable.message ?: throwable.javaClass.simpleName
        return LogDataBuilder(LogLevel.ERROR, resolvedTag, message, throwable)
    }

    // ──────────────────────────────── ASSERT ─────────────────────────────────

    // Immediate — no throwable
    fun a(tag: String, msg: String) {
        // ASSERT uses the same filter call as the other levels; this code gives it no special
        // handling beyond its LogLevel value.
        if (!LogFilter.shouldLog(LogLevel.ASSERT)) return
        dispatchToDestinations(LogEntry(LogLevel.ASSERT, tag, msg, null, System.currentTimeMillis()))
    }

    // Builder — no throwable
    @JvmName("aBuilder")
    fun a(tag: String? = null, message: String): LogDataBuilder {
        // As with the other builders, whether a filtered builder's later output is suppressed is
        // decided outside this method.
        if (!LogFilter.shouldLog(LogLevel.ASSERT))
            return LogDataBuilder(LogLevel.ASSERT, tag ?: "ALog", message, null)
        return LogDataBuilder(LogLevel.ASSERT, tag ?: deriveTag(), message, null)
    }

    // Lambda — no throwable
    fun a(tag: String? = null, message: () -> String) {
        if (!LogFilter.shouldLog(LogLevel.ASSERT)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.ASSERT, resolvedTag, resolvedMessage, null, System.currentTimeMillis()))
    }

    // Builder — with throwable, message-first
    fun a(tag: String? = null, message: String, throwable: Throwable): LogDataBuilder {
        if (!LogFilter.shouldLog(LogLevel.ASSERT))
            return LogDataBuilder(LogLevel.ASSERT, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.ASSERT, tag ?: deriveTag(), message, throwable)
    }

    // Builder — with throwable, throwable-first: a(tag, throwable, message)
    fun a(tag: String? = null, throwable: Throwable, message: String): LogDataBuilder {
        // The throwable-first ASSERT builder matches the message-first one field for field.
        if (!LogFilter.shouldLog(LogLevel.ASSERT))
            return LogDataBuilder(LogLevel.ASSERT, tag ?: "ALog", message, throwable)
        return LogDataBuilder(LogLevel.ASSERT, tag ?: deriveTag(), message, throwable)
    }

    // Lambda — with throwable, message-first
    fun a(tag: String? = null, message: () -> String, throwable: Throwable) {
        if (!LogFilter.shouldLog(LogLevel.ASSERT)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.ASSERT, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Lambda — with throwable, throwable-first: a(tag, throwable, message: () -> String)
    fun a(tag: String? = null, throwable: Throwable, message: () -> String) {
        // The lambda, the tag derivation and the dispatch all run on the calling thread, in that
        // order.
        if (!LogFilter.shouldLog(LogLevel.ASSERT)) return
        val resolvedTag = tag ?: deriveTag()
        val resolvedMessage = evaluateMessage(message)
        dispatchToDestinations(LogEntry(LogLevel.ASSERT, resolvedTag, resolvedMessage, throwable, System.currentTimeMillis()))
    }

    // Builder — throwable only
    fun a(tag: String? = null, throwable: Throwable): LogDataBuilder {
        // A filtered call still reads throwable.message, so a throwable whose getMessage is
        // overridden runs that code even when nothing is logged.
        if (!LogFilter.shouldLog(LogLevel.ASSERT)) {
            val message = throwable.message ?: throwable.javaClass.simpleName
            return LogDataBuilder(LogLevel.ASSERT, tag ?: "ALog", message, throwable)
        }
        val resolvedTag = tag ?: deriveTag()
        val message = throwable.message ?: throwable.javaClass.simpleName
        // The builder's message is the throwable's text or class name. The same throwable is also
        // passed along, so destinations can show both.
        return LogDataBuilder(LogLevel.ASSERT, resolvedTag, message, throwable)
    }
}
