// Stand-in for the factory of the services' helper object (shrunk names).
package com.google.android.a.a.d;

import android.content.Context;

public class c {
    public static b a(Context context) {
        return new b();
    }
}
