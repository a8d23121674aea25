/*
 * Contract for views that draw a whole state object each time their presenter emits one.
 */
package com.mellania.QKSMS.common.base

/** A screen that shows each new [State] its presenter gives it. */
interface QkViewContract<State> {
    fun render(state: State)
}
