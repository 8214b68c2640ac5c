/*
 * Stand-in for Google Mobile Ads' ad listener, which no registry here serves. The stand-in never
 * loads an ad, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Never called in this stub. The real SDK calls it once an ad has loaded.
     */
    public void onAdLoaded() {
    }
}
