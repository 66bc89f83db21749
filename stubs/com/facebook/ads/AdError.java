package com.facebook.ads;

/** Stand-in for Facebook Audience Network: the error a load answers with when no ad is to be had. */
public class AdError {

    public static final AdError NO_FILL = new AdError();
}
