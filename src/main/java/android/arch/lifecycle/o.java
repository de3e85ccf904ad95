/*
 * Turns the host Activity's lifecycle callbacks into Lifecycle events. injectIfNeededIn adds one
 * instance of this fragment under a fixed tag. It runs the pending transaction at once, so the
 * fragment is attached before the call returns. Every callback calls super first. For create,
 * start and resume it then notifies processListener before dispatch forwards the matching event.
 * For pause, stop and destroy it only forwards the event. dispatch delivers to the Activity's own
 * lifecycle.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

/**
 * Internal class, that is used for dispatching Lifecycle Event. Use {@link #injectIfNeededIn(Activity)}
 * method to add this fragment to an Activity.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class o extends Fragment {

    /**
     * The tag lookup means repeated calls on one Activity add at most one fragment.
     * executePendingTransactions makes the add visible to findFragmentByTag straight away, so a
     * second call made right after still finds it.
     */
    public static void injectIfNeededIn(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new o(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * This listener is notified by the create, start and resume callbacks just before their events
     * are dispatched. When it is null, nothing is notified. onDestroy resets it to null.
     */
    private ActivityInitializationListener processListener;

    /**
     * Activities that are neither a LifecycleRegistryOwner nor a LifecycleOwner, or whose lifecycle is
     * not a LifecycleRegistry, get no event.
     */
    private void dispatch(Lifecycle.Event event) {
        Activity activity = getActivity();
        // LifecycleRegistryOwner is tested first, so an Activity that matches both types always
        // takes this branch.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * The three helpers below skip a null listener, so the fragment works without any listener
     * set.
     */
    private void dispatchCreate(ActivityInitializationListener listener) {
        if (listener != null) {
            listener.onCreate();
        }
    }

    private void dispatchResume(ActivityInitializationListener listener) {
        if (listener != null) {
            listener.onResume();
        }
    }

    private void dispatchStart(ActivityInitializationListener listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The create listener runs before ON_CREATE is sent to the lifecycle.
        dispatchCreate(processListener);
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatch(Lifecycle.Event.ON_DESTROY);
        // Drops the listener so nothing is called after destroy.
        processListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, stop and destroy have no listener hook; they only forward the event.
        dispatch(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchResume(processListener);
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchStart(processListener);
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }

    /**
     * These callbacks are invoked from onActivityCreated, onStart and onResume, in that lifecycle
     * order.
     */
    interface ActivityInitializationListener {
        void onResume();

        void onStart();

        void onCreate();
    }
}
