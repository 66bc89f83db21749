package com.facebook.ads;

/** Stand-in for Facebook Audience Network: what every ad is to its listener. */
public interface Ad {
}
