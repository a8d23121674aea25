// Stand-in for Google Mobile Ads' AdManagerAdView (com.google.android.gms:play-services-ads). No registry here serves
// that SDK. Here it is the Ad Manager banner view; loading and showing are the stand-in BaseAdView's.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {

    public AdManagerAdView(@NonNull Context context) {
        super(context);
    }

    public AdManagerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
