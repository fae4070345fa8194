// Stand-in for the multidex installer: since API 21 the platform loads every dex file itself.
package android.support.f;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
