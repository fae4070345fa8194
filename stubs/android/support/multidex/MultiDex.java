// Stand-in for the multidex installer: since API 21 the platform loads every dex file itself.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
