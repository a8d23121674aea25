/*
 * Plain view holder with no added fields; QkRealmAdapterNoAutoUpdate uses it as its holder type.
 */
package com.mellania.QKSMS.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class QkViewHolder(view: View) : RecyclerView.ViewHolder(view)
