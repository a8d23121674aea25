/*
 * Pairs a topic with its news items in two mutable, nullable fields.
 */
package unnamed

/**
 * Both fields stay null until assigned by a caller.
 */
class TopicWithNews {
    var items: List<Any>? = null

    var topic: Topic? = null

}
