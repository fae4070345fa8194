// Stand-in for the support library's Fragment, over the platform's own Fragment.
package android.support.v4.app;

/**
 * Subclasses the platform Fragment, unlike the support library's Fragment, which is a class of its
 * own.
 */
public class Fragment extends android.app.Fragment {
}
