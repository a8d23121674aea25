// Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here it is the AdMob banner view; loading and showing are the stand-in BaseAdView's.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends BaseAdView {

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
