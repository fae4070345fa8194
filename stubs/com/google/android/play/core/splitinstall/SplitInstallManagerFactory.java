// Stand-in for Play Core's SplitInstallManagerFactory.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallManagerFactory {
    /**
     * Unlike Play Core, the context goes unused.
     */
    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager();
    }
}
