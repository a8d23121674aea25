/*
 * Ranks an ad placement as primary or secondary for getPlacementFor.
 */
package unnamed

enum class SlotRank {
    PRIMARY, SECONDARY
}
