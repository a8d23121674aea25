package app.stats.api

/** The events a reply acknowledges are those of the request it answers. */
typealias StatsResponse = app.stats.requests.StatsRequestJson
