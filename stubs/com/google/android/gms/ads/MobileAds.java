package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads. There is no ad server here, so a load finds no ad unless a
 * test's own call sets {@link #testFill}.
 */
public class MobileAds {

    /** Off: every load fails with {@link AdRequest#ERROR_CODE_NO_FILL}. Only tests set it. */
    public static boolean testFill;

    public static void initialize(Context context, String applicationCode) {
    }
}
