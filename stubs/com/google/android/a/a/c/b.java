// Stand-in for the services' Application base (shrunk names): a plain Application.
package com.google.android.a.a.c;

import android.app.Application;

public class b extends Application {
}
