package com.ts.nic.svimsors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import hospital.HospitalApi;

/** Walks the app as a user does: starts screens, follows them, types, taps and waits. */
public final class Flow {

    private Flow() {
    }

    /**
     * Starts the API stand-in from stubs/ once per test run, where svims.api points the app. One
     * already started there by the README's command serves as well.
     */
    public static void standIn() throws Exception {
        if (System.getProperty("svims.stub.started") == null) {
            try {
                HospitalApi.start(URI.create(System.getProperty("svims.api")).getPort());
            } catch (BindException running) {
                System.out.println("Using the stand-in already at " + System.getProperty("svims.api"));
            }
            System.setProperty("svims.stub.started", "yes");
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the language as the language screen does. */
    public static void language(String language) {
        app().getSharedPreferences("App_Lang", Context.MODE_PRIVATE).edit().putString("language", language).commit();
    }

    public static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen, then checks that the one thread it starts ends when the screen is destroyed. */
    public static void threadEndsWithTheScreen(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        List<Thread> started = new ArrayList<>(Thread.getAllStackTraces().keySet());
        started.removeIf(t -> before.contains(t) || !t.getClass().getName().startsWith(screen.getName() + "$"));
        assertEquals(1, started.size());
        controller.pause().stop().destroy();
        started.get(0).join(5000);
        assertFalse(started.get(0).isAlive());
    }

    /** Opens the screen that the activity started last, which must be of that class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a dialog on show that holds the view, and returns it. */
    public static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        await("a dialog with " + viewId, () -> (found[0] = showing(d -> d.findViewById(viewId) != null)) != null);
        return found[0];
    }

    /** Waits for an alert on show (a progress dialog is none), and returns it. */
    public static AlertDialog alert() {
        Dialog[] found = new Dialog[1];
        await("an alert", () -> (found[0] = showing(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog))) != null);
        return (AlertDialog) found[0];
    }

    public static String message(AlertDialog alert) {
        return shadowOf(alert).getMessage().toString();
    }

    private static Dialog showing(java.util.function.Predicate<Dialog> which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && which.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits until the spinner lists the item, then selects it as a tap does. */
    public static void select(Spinner spinner, String item) {
        int[] at = {-1};
        await("'" + item + "' in the spinner", () -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // without animation: the selection is then reported once, on layout, as on a device
        spinner.setSelection(at[0], false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the date grid to show, then taps the date at that place. */
    public static String tapDate(GridView grid, int position) {
        await("the dates", () -> grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return cell instanceof android.widget.TextView ? ((android.widget.TextView) cell).getText().toString() : null;
    }
}
