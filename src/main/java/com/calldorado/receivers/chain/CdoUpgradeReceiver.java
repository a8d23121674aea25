/*
 * Runs UpgradeUtil.packageReplaced when the app's own package is replaced, but only if the client
 * config's shouldHandlePackageReplaced allows it. Other actions are ignored, and any exception,
 * including a null action, is printed instead of rethrown.
 */
package com.calldorado.receivers.chain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelririx.logging.sdk.ALog;
import com.calldorado.CalldoradoApplication;
import com.calldorado.util.UpgradeUtil;

public class CdoUpgradeReceiver extends BroadcastReceiver {
    public static final String TAG = "CdoUpgradeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                ALog.INSTANCE.d(TAG, "Running!");
                if ((CalldoradoApplication.getInstance(context.getApplicationContext())).getConfigs()
                        .getClientConfig().shouldHandlePackageReplaced()) {
                    UpgradeUtil.packageReplaced(context, TAG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
