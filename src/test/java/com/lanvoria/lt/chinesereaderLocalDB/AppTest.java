/*
 * Base class for the Robolectric screen tests. Before each test it runs the loading screen once,
 * keeps the intent that screen starts in home and opens a DatabaseHelper on the test application.
 * The static helpers open activities, wait for the activity an action starts and click views by id
 * or by shown label, each idling the main looper afterwards so posted work has run before a test
 * asserts.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/*
 * Drives the app's screens as a user does: every test starts on a fresh install whose first
 * start (the launcher, loading) has run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Intent home;
    protected DatabaseHelper db;

    @Before
    public void firstStart() {
        // setup() drives the loading screen to resumed; the intent it then starts is kept so tests
        // can open the home screen with the same extras the app passes.
        home = shadowOf(Robolectric.buildActivity(loading.class).setup().get()).getNextStartedActivity();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /* the intent of the screen that from starts next, once its background work is done */
    protected static Intent started(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        Intent intent = null;
        // Polls at most 500 times with 10 ms sleeps, about five seconds, because background work
        // may start the screen later; each pass idles the looper first so posted callbacks can
        // fire.
        for (int i = 0; i < 500 && intent == null; i++) {
            idle();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) Thread.sleep(10);
        }
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /* the screen that from starts next, opened as the app opens it */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return open(screen, started(from, screen));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /* clicks the button (or text) that shows label */
    protected static void click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String label) {
        // Depth-first over the view tree: the first TextView (Buttons included, as they extend it)
        // whose text matches is returned, so a label shown twice resolves to the earliest in child
        // order.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /* presses a button (DialogInterface.BUTTON_...) of the dialog on show */
    protected static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Handles both the platform AlertDialog and the support-library one; any other dialog type
        // fails the cast.
        Button button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }
}
