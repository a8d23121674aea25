package com.mellania.QKSMS.feature.newb

import android.os.Bundle
import com.mellania.QKSMS.common.base.QkThemedActivity
import dagger.android.AndroidInjection

/** The theme gallery. */
class ThemeAct : QkThemedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        showBackButton(true)
    }
}
