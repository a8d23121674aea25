// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms:play-services-ads). No registry here serves that
// SDK. Here it is a banner's width and height in dp, which the stand-in banner uses for its plain ad.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline adaptive banner: the given width, at most maxHeight high (the stand-in's plain ad takes all of it). */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
