// Stand-in for Play Core's SplitCompatApplication: a plain Application, since the app ships whole.
package com.google.android.play.core.splitcompat;

import android.app.Application;

public class SplitCompatApplication extends Application {
}
