/*
 * The contract for one stats-server call, which receives either a reply or its exception.
 */
package app.stats.requests

/** Receives the stats server's reply to one request. */
interface ConfigCallback {
    fun onResponse(response: ConfigResponse?)
    fun onFailure(e: Exception?)
}
