/*
 * Mutable name-and-URL pair that implements Serializable, so Java serialization can write it.
 */
package unnamed

import java.io.Serializable

data class SourceItemKotlin (
    var sourceName: String,
    var sourceHeadlineUrl: String
) : Serializable
