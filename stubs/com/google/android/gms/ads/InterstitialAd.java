// Stand-in for the ad service's InterstitialAd: the ad service is not rebuilt here, so no ad is
// ever loaded or shown; it only lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never throws, unlike the real loadAd, which rejects a missing ad unit ID.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
