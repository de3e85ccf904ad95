package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

/**
 * Internal class, that is used for dispatching Lifecycle Event. Use {@link #a(Activity)}
 * method to add this fragment to an Activity.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class o extends Fragment {

    /**
     * Adds this fragment once per activity; the tag lookup keeps a second call from stacking
     * another copy.
     */
    public static void a(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new o(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the add at once, so a call straight after sees the fragment through the tag
            // lookup.
            fragmentManager.executePendingTransactions();
        }
    }

    private a_2 a;

    /**
     * Activities that are neither h nor e, or whose lifecycle is not a g, get no event.
     */
    private void a(Lifecycle.Event event) {
        Activity activity = getActivity();
        if (activity instanceof h) {
            ((h) activity).getLifecycle().b(event);
        } else if (activity instanceof e) {
            Lifecycle lifecycle = ((e) activity).getLifecycle();
            if (lifecycle instanceof g) {
                ((g) lifecycle).b(event);
            }
        }
    }

    private void a(a_2 callback) {
        if (callback != null) {
            callback.onCreate();
        }
    }

    private void b(a_2 callback) {
        if (callback != null) {
            callback.a();
        }
    }

    private void c(a_2 callback) {
        if (callback != null) {
            callback.b();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The create callback runs before ON_CREATE is sent to the lifecycle.
        a(a);
        a(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a(Lifecycle.Event.ON_DESTROY);
        // Drops the callback so nothing is called after destroy.
        a = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        a(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        b(a);
        a(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        c(a);
        a(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        a(Lifecycle.Event.ON_STOP);
    }

    interface a_2 {
        void a();

        void b();

        void onCreate();
    }
}
