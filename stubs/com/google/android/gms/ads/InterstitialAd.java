// Stand-in for the ad service's full-screen ad: an ad service is not rebuilt here, so loadAd never
// loads one, isLoaded() stays false, show() has nothing to show and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
