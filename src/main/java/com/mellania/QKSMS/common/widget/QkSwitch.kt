/*
 * A SwitchCompat with the two standard view constructors and no behaviour of its own.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class QkSwitch : SwitchCompat {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
