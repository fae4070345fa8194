// Stand-in for Play Core's SplitInstallManager: the adjust screen only holds it.
package com.google.android.play.core.splitinstall;

/**
 * An empty class, where Play Core's SplitInstallManager is an interface with install and session
 * methods.
 */
public class SplitInstallManager {
}
