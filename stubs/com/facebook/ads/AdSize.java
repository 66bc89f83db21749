package com.facebook.ads;

/** Stand-in for Facebook Audience Network: a banner's height. */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
