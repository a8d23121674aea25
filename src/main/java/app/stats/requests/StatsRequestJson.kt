package app.stats.requests

import org.json.JSONObject

/** The plain JSON of an upload: {"stats":{"events":[…]}} plus the sender's ids. */
class StatsRequestJson : JSONObject()
