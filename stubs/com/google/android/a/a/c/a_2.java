// Stand-in for the services' early installer (shrunk names): nothing to install here.
package com.google.android.a.a.c;

import android.content.Context;

public class a_2 {
    public static void b(Context context) {
    }
}
