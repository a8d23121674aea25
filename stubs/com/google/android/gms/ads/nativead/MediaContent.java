// Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms:play-services-ads). No registry here serves
// that SDK. Here it is a native ad's main image (a plain drawable) and its aspect ratio; MediaView shows it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class MediaContent {

    private final float aspectRatio;
    private final Drawable mainImage;

    public MediaContent(float aspectRatio, @Nullable Drawable mainImage) {
        this.aspectRatio = aspectRatio;
        this.mainImage = mainImage;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Nullable
    public Drawable getMainImage() {
        return mainImage;
    }
}
