// Stand-in for the ads SDK's banner: an empty view, since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Takes no AdRequest and loads nothing; the SDK's loadAd takes a request and fetches a banner.
     */
    public void loadAd() {
    }
}
