// Stand-in for Play Core's SplitCompat: the app ships whole, so there are no split modules to install.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static void install(Context context) {
    }
}
