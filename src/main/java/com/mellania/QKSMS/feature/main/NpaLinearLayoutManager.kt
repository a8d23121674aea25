/*
 * Lays rows out as LinearLayoutManager does, but returning false makes RecyclerView skip its
 * pre-layout pass for rows moving in or out.
 */
package com.mellania.QKSMS.feature.main

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A LinearLayoutManager without predictive animations, which break when the data is swapped whole. */
class NpaLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
