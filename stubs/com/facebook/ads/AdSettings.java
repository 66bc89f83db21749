package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network. There is no ad server here, so a load finds no ad
 * unless a test's own call sets {@link #testFill}.
 */
public class AdSettings {

    /** Off: every load fails as with no fill. Only tests set it. */
    public static boolean testFill;

    public static void addTestDevice(String deviceHash) {
    }
}
