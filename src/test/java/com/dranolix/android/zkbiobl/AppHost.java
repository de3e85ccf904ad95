package com.dranolix.android.zkbiobl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.lock.LockMemory;

/**
 * Plays Android's part for the tests and the start: starts the activities the app starts, in a
 * back stack, stops the one below, resumes it when the top one finishes, and runs the main looper
 * while the app's background threads (and the lock stand-in's radio) work in real time.
 */
public class AppHost {
    /**
     * This is the back stack in start order, with the last element on top; a controller leaves it
     * only in step().
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity from the manifest, as the home screen does. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        // If the activity below finished while starting this one, it is not stopped here; step()
        // pauses, stops and destroys it.
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        return controller.get();
    }

    /** The activity on top of the back stack. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        settle();
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("showing " + top.getClass().getSimpleName() + ", not " + type.getSimpleName());
        }
        return (T) top;
    }

    /** Runs the app until nothing more happens for a short while. */
    public void settle() {
        // The condition never holds, so this always runs the full 600 ms and ignores the false
        // result.
        waitFor(() -> false, 600);
    }

    /** Runs the app until the condition holds; fails after thirty seconds. */
    public void until(BooleanSupplier condition) {
        if (!waitFor(condition, 30000)) {
            throw new AssertionError("the app did not get there; showing " + top().getClass().getSimpleName()
                    + " " + texts(top()));
        }
    }

    private boolean waitFor(BooleanSupplier condition, long millis) {
        // Uses wall-clock time because the app's threads and the lock's radio work in real time.
        // Each round sleeps at least 10 ms, so 600 ms gives at most 60 rounds. That moves the
        // looper's clock by at most 60 × 50 ms = 3 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper's clock, so delayed posts that fall due in this time
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!stack.isEmpty()) {
                frame(top().getWindow().getDecorView());
            }
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real sleep gives the background threads time to deliver before the next
                // round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Moves on what is scrolling (a pager turning a page), as each drawn frame does; Robolectric draws none. */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Starts what the app started and takes finished activities off the stack. */
    private void step() {
        Intent next;
        // Drains every intent the app started. An intent without a component is dropped and never
        // started.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                start(next);
            }
        }
        // Walks backwards so that removing an entry does not shift the ones not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                controller.pause();
                // as Android does: the one below comes back before the finished one stops
                if (wasTop && !stack.isEmpty()) {
                    // Only removing the top brings the one below back. A finished activity lower
                    // down is just taken out.
                    stack.get(stack.size() - 1).restart().resume();
                }
                controller.stop().destroy();
            }
        }
    }

    /**
     * Connects to the lock stand-in as a user does: starts the app, picks the lock from the nearby
     * list on the Devices tab and types its passkey, after each of the given wrong ones; returns the
     * main screen on the Control tab.
     */
    public MainActivity connect(String... wrongPasskeys) {
        // If tapping the lock already connects, no passkey dialog is answered and the wrong
        // passkeys are not used.
        MainActivity main = tapNearbyLock();
        String passkey = LockMemory.get().getPasskey();
        if (MyApplication.getCurrentDevice() == null) {
            for (String wrong : wrongPasskeys) {
                MaterialDialog asked = (MaterialDialog) ShadowDialog.getLatestDialog();
                asked.getInputEditText().setText(wrong);
                asked.getActionButton(DialogAction.POSITIVE).performClick();
                // Waits for a new input dialog, so the next answer does not go to the dialog that
                // was just refused.
                untilAsked(asked);
            }
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getInputEditText().setText(passkey);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
        // Counts as connected only once a device and a user are set and the pager shows page 1,
        // the Control tab.
        until(() -> MyApplication.getCurrentDevice() != null && MyApplication.getCurrentUser() != null
                && main.getViewPager().getCurrentItem() == 1);
        settle();
        return main;
    }

    /** Starts the app and taps the first lock that shows in the nearby list on the Devices tab. */
    public MainActivity tapNearbyLock() {
        launch();
        MainActivity main = top(MainActivity.class);
        main.findViewById(R.id.tab_first).performClick();
        ListView nearby = (ListView) main.findViewById(R.id.lv_scan_result);
        until(() -> nearby.getCount() > 0);
        // Clicks position 0 with a freshly built row view and id 0.
        nearby.performItemClick(nearby.getAdapter().getView(0, null, nearby), 0, 0);
        settle();
        return main;
    }

    /** Runs the app until a dialog other than the given one shows and asks for input; returns it. */
    public MaterialDialog untilAsked(Dialog previous) {
        // The dialog passed in is excluded so the one just answered does not count. Requiring an
        // input field restricts the match to dialogs that ask for text.
        until(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the side menu from the Control tab's menu button and taps the item; returns the screen it opens. */
    public <T extends Activity> T openFromMenu(MainActivity main, int itemString, Class<T> type) {
        main.findViewById(R.id.menu_button).performClick();
        settle();
        click(main.getWindow().getDecorView(), main.getString(itemString));
        return top(type);
    }

    /** Drops the link through the app, so the next test connects afresh. */
    public void disconnect() {
        ZKBluetoothFactory.getBluetoothManagerBLE().disconnect(true);
        settle();
    }

    /** Presses Back on the top activity. */
    public void back() {
        top().onBackPressed();
        settle();
    }

    /** Sends the app to the background for the given time and brings it back. */
    public void background(long millis) {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        // Only the top activity goes to the background; those below keep their state. The looper's
        // clock jumps by millis with no real wait.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        controller.restart().resume();
        settle();
    }

    /** The text view showing exactly this text, depth-first below root, or null. */
    public static TextView find(View root, String text) {
        // The match must be exact, and text must not be null. The search is depth-first and the
        // first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text as a finger does: the nearest clickable view around it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        // If no ancestor is clickable, the walk runs off the view tree and throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The texts of the visible views of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, whether it is INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and so are views with no visible area on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
