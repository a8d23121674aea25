/*
 * Keeps one process-wide premium flag in a BehaviorSubject that screens observe and plain callers
 * read directly.
 */
package com.mellania.QKSMS.feature.plus;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Whether the user bought premium. Premium comes only from the billing service; until it reports a
 * purchase the user is not premium.
 */
public class BillingMgr {
    private static final BillingMgr instance = new BillingMgr();

    /**
     * Starting at false keeps getValue non-null, so isPremium's unboxing never meets null.
     */
    private final BehaviorSubject<Boolean> premium = BehaviorSubject.createDefault(false);

    public static BillingMgr getInstance() {
        return instance;
    }

    /** The premium state now, then each change. */
    public Observable<Boolean> getObsPremium() {
        return premium;
    }

    public boolean isPremium() {
        return premium.getValue();
    }

    /** Called with what the billing service reports. */
    public void onPremiumChanged(boolean isPremium) {
        // Each report is pushed even if unchanged, and later subscribers get the latest one.
        premium.onNext(isPremium);
    }
}
