// Stand-in for the support library's fragment manager (shrunk names): a(tag) finds, a() begins a transaction.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
