/*
 * Static premium check reading BillingMgr's current flag, false until billing reports a purchase.
 */
package com.mellania.QKSMS.feature.plus;

public final class PlusManager {
    private PlusManager() {
    }

    public static boolean isPremiumUser() {
        return BillingMgr.getInstance().isPremium();
    }
}
