/*
 * Runs the app's screens under Robolectric by keeping its own stack of activity controllers in
 * place of Android's back stack, with a request code beside each one. Each step idles the main
 * looper for 50 ms and then lets follow() either open the activity the front screen just started
 * or close the screens that have finished, passing results to the screen beneath. settle and until
 * repeat steps against wall-clock time. Intents without a component are kept in others rather than
 * opened. The view, click, type, menu and back methods act on the showing dialog or the front
 * screen, and sent records the URLs the app's OkHttp client requests while given steps run.
 */
package com.dalvero.caffeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvero.caffeed.net.OkHttpClientManager;
import com.squareup.okhttp.Interceptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android would: starts the launcher intent, then follows the
 * activities that screens start and finish, drives the main looper and takes screenshots.
 */
public class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * stack and requestCodes are parallel lists: entry i of requestCodes is the code that opened
     * stack entry i, or -1 for a plain start. open and close add and remove both at the same index
     * so the two stay aligned.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Counts screenshots so each file name gets a two-digit running prefix (01-, 02-, ...) and the
     * files sort in the order they were taken.
     */
    private int shots;
    /** Intents for other apps (settings, mail, share...) that screens started, oldest first. */
    public final List<Intent> others = new ArrayList<>();

    public AppDriver launch() {
        // The launcher intent is opened like any other start, with request code -1, so nothing
        // receives a result when the first screen closes.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public AppDriver start(Intent intent) {
        // After opening, 1.5 s of settling lets the screen's first loads run and follows any
        // screens it starts straight away.
        open(intent, -1);
        return settle(1500);
    }

    public Activity front() {
        // Null when no screen is open; back, menu and shot dereference it without a check.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Drives the main looper (and its clock) for a while, following started and finished screens. */
    public AppDriver settle(long millis) {
        // The deadline is wall-clock time, not the looper's. Each step sleeps 10 ms, so 1000 ms
        // allows at most 100 steps, and at 50 ms each the looper's clock can move up to 5 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
        return this;
    }

    /** Drives the main looper until the condition holds, at most the given time; fails past it. */
    public AppDriver until(BooleanSupplier condition, long millis) {
        // The condition is checked before every step, so one that already holds returns without
        // driving the looper. The timeout is checked only after a failed check, and its message
        // names the front screen.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; in front: " + name());
            }
            step();
        }
        return this;
    }

    public AppDriver untilFront(Class<? extends Activity> screen, long millis) {
        // isInstance matches subclasses too, and it never matches while front() is null.
        return until(() -> screen.isInstance(front()), millis);
    }

    private void step() {
        // Idling runs due messages and advances the paused clock by 50 ms, so posted delays and
        // timers fire. follow then reacts to what those messages started or finished, and the
        // sleep gives background threads time to post their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        follow();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Handles at most one change per step. A newly started activity is opened and the method
     * returns, leaving finished screens to later steps. Finished screens are scanned only when
     * nothing was started, from the top down, so removing index i does not shift the indices still
     * to visit.
     */
    private void follow() {
        Activity top = front();
        if (top != null) {
            ShadowActivity shadow = shadowOf(top);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // the screen's own record of its starts (startActivity counts too), consumed up to this one
                ShadowActivity.IntentForResult forResult;
                // Drains the top screen's start-for-result queue until it reaches the very Intent
                // object the application reported, compared by identity. If the queue runs out
                // first, forResult is null and the new screen gets -1, so it will hand back no
                // result when it closes.
                do {
                    forResult = shadow.getNextStartedActivityForResult();
                } while (forResult != null && forResult.intent != next);
                open(next, forResult != null && forResult.intent == next ? forResult.requestCode : -1);
                return;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                close(i);
            }
        }
    }

    private void open(Intent intent, int requestCode) {
        // A component-less intent is an implicit one for another app. It is recorded, not
        // resolved, and the current screen stays in front.
        if (intent.getComponent() == null) {
            System.out.println("intent for another app: " + intent);
            others.add(intent);
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                // The covered screen is paused and stopped but kept on the stack, as Android keeps
                // it, so close() can restart and resume it later.
                stack.get(stack.size() - 1).pause().stop();
            }
            // setup() runs create, start, postCreate, resume and visible.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> done = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        // Compares against the size after removal, so it is true only for the old top. Example:
        // with 3 screens and index 2, the size becomes 2 and wasTop holds.
        boolean wasTop = index == stack.size();
        Activity activity = done.get();
        // An activity that is already destroyed is not driven through stop and destroy a second
        // time.
        if (!activity.isDestroyed()) {
            done.pause().stop().destroy();
        }
        // Only closing the top screen brings back the one below; a finished screen lower down is
        // dropped without a result. A result is delivered only when the closed screen was opened
        // with a request code, and it comes before restart, start and resume, in Android's order.
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(activity.getIntent(),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            below.restart().start().resume();
        }
    }

    public String name() {
        Activity top = front();
        return top == null ? "(none)" : top.getClass().getSimpleName();
    }

    /** Finds a view by its id name in the showing dialog, else in the screen in front. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // getIdentifier returns 0 for an unknown name; that fails here instead of being passed to
        // findViewById.
        if (id == 0) {
            throw new AssertionError("no id " + idName);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched only while it shows. When a showing dialog lacks the id,
        // the search falls back to the front screen.
        View found = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (found == null && front() != null) {
            found = front().findViewById(id);
        }
        if (found == null) {
            throw new AssertionError("no view " + idName + " in " + name());
        }
        return found;
    }

    public AppDriver click(String idName) {
        View v = view(idName);
        // performClick returns false when no click listener ran, so a view that ignores clicks
        // fails the test.
        if (!v.performClick()) {
            throw new AssertionError(idName + " did nothing on a click");
        }
        return settle(1000);
    }

    public AppDriver type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return settle(100);
    }

    public AppDriver menu(String idName) {
        // Unlike view(), an unknown id name here reaches clickMenuItem as 0 unchecked.
        shadowOf(front()).clickMenuItem(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        return settle(1000);
    }

    public AppDriver back() {
        Activity top = front();
        top.onBackPressed();
        if (top.isFinishing()) {   // Robolectric's onBackPressed skips the screen's own finish(), which Android runs
            shadowOf(top).resetIsFinishing();
            top.finish();
        }
        return settle(1000);
    }

    /** Writes what the screen in front shows to target/screens as a PNG; returns the file. */
    public File shot(String label) throws IOException {
        View root = front().getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        // A root that has not been laid out, with width or height 0, is drawn onto a 480×800
        // default bitmap.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Characters other than letters, digits, _ . - become _. For example, "feed / top" as the
        // third shot is written as 03-feed___top.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, label.replaceAll("[^A-Za-z0-9_.-]", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the steps and returns the URLs that the app's OkHttp client sent meanwhile. */
    public static List<String> sent(Runnable steps) {
        List<String> urls = new ArrayList<>();
        // The interceptor goes into the live list of the shared client and is removed in finally,
        // so it records only while steps run, even if they throw. Requests sent from background
        // threads after steps return are not recorded.
        List<Interceptor> interceptors = OkHttpClientManager.getInstance().getOkHttpClient().interceptors();
        Interceptor record = chain -> {
            urls.add(chain.request().urlString());
            return chain.proceed(chain.request());
        };
        interceptors.add(record);
        try {
            steps.run();
        } finally {
            interceptors.remove(record);
        }
        return urls;
    }
}
