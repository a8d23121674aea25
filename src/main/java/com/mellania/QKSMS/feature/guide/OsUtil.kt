package com.mellania.QKSMS.feature.guide

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.mellania.QKSMS.common.BaseApplication

object OsUtil {

    /**
     * Only the SMS permissions that holding the default SMS role grants. The start-up screens
     * poll this after the role is granted, so it must not ask for anything else (contacts,
     * phone), or the poll would never end.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.READ_SMS,
        Manifest.permission.SEND_SMS,
        Manifest.permission.RECEIVE_SMS
    )

    @JvmStatic
    fun hasRequiredPermissions(): Boolean {
        val context = BaseApplication.getContext()
        return requiredPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
