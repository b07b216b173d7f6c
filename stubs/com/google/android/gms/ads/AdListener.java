// Stand-in for the ad service's listener: an ad service is not rebuilt here, so no ad ever loads
// and this is never called back.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
