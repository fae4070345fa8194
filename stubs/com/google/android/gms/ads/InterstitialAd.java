// Stand-in for the ads SDK's interstitial: showing it shows nothing, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void show() {
    }
}
