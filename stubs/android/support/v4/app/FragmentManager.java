/* Stand-in for the support library's fragment manager: hands on to the platform's. */
package android.support.v4.app;

public final class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        // The support library runs its own fragments; this stub wraps the platform's manager
        // instead.
        return new FragmentTransaction(manager.beginTransaction());
    }
}
