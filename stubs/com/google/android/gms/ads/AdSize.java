/*
 * Stand-in for the Google Mobile Ads banner size (the ads SDK is not served by the registry).
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
