package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ui.widget.FastClickGuard;
import backend.Backend;

import com.google.gson.Gson;

/** What the job tests do as a user: wait for replies, find shown texts, tap, follow screens; other users' posts. */
final class UserSteps {
    private UserSteps() {
    }

    /** Idles the main looper, letting the backend replies in, until the condition holds (or about 5 s pass). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the pending requests come back. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView under root whose text contains the words, or null. */
    static TextView text(View root, String words) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), words);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Prints the view tree, for a text that was not found. */
    static void dump(View root, String indent) {
        System.out.println(indent + root.getClass().getSimpleName() + " " + (root.getId() > 0x7f000000 ? root.getResources().getResourceEntryName(root.getId()) : "")
                + (root.isShown() ? "" : " (hidden)") + (root instanceof TextView ? " \"" + ((TextView) root).getText() + "\"" : ""));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) dump(((ViewGroup) root).getChildAt(i), indent + "  ");
    }

    /** Waits until the activity shows the words, then returns that view. */
    static TextView shown(Activity activity, String words) throws InterruptedException {
        return shown(activity.getWindow().getDecorView(), words);
    }

    /** Waits until the view or one under it shows the words, then returns that view. */
    static TextView shown(View root, String words) throws InterruptedException {
        waitFor(() -> text(root, words) != null);
        TextView t = text(root, words);
        if (t == null) dump(root, "");
        assertNotNull("shown: \"" + words + "\"", t);
        return t;
    }

    /** A tap at a person's pace (the app ignores taps that follow each other within 1.5 s) on the view or,
     * where it has no listener, on its nearest clickable parent (a list row). */
    static void tap(View v) throws Exception {
        forgetFutureClicks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the view up from its bottom edge, as a person pulls a list for its next page. */
    static void dragUp(View pull) {
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** A tap on the view with this id in the same list row or card as the given view (e.g. a row's button). */
    static void tapNear(View v, int id) throws Exception {
        while (v.findViewById(id) == null && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v.findViewById(id));
    }

    /** Waits for a showing dialog (the newest first) with this view, and returns the view. */
    static View dialogView(int id) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing()) found[0] = shown.get(i).findViewById(id);
            }
            return found[0] != null;
        });
        assertNotNull("a dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), found[0]);
        return found[0];
    }

    /** Each test starts the clock anew while the app's statics live on: taps an earlier test made lie in the future. */
    private static void forgetFutureClicks() throws Exception {
        forgetClicks(SystemClock.uptimeMillis());
    }

    private static void forgetClicks(long after) throws Exception {
        Field field = FastClickGuard.class.getDeclaredField("clickTimes");
        field.setAccessible(true);
        long[] times = (long[]) field.get(null);
        for (int i = 0; i < times.length; i++) if (times[i] > after) times[i] = 0;
    }

    /** The activity the app started last, started as the system would. */
    static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = open(cls, intent).get();
        settle();
        return activity;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts a screen for the intent, as its caller does; closeAll ends it after the test. */
    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** After a test: its screens are closed (their listeners and subscriptions go) and its taps forgotten. */
    static void closeAll() throws Exception {
        settle(); // the replies still on their way land while the screens are up
        for (int i = OPENED.size() - 1; i >= 0; i--) OPENED.get(i).close();
        OPENED.clear();
        forgetClicks(0);
        settle();
    }

    /** Waits for the newest record of the collection whose field has this value; fails without one. */
    static Map<String, Object> record(Backend backend, String collection, String field, String value) throws InterruptedException {
        Map<String, Object>[] found = new Map[1];
        waitFor(() -> {
            for (Map<String, Object> r : backend.records(collection)) if (value.equals(String.valueOf(r.get(field)))) found[0] = r;
            return found[0] != null;
        });
        assertNotNull("a " + collection + " record with " + field + " " + value, found[0]);
        return found[0];
    }

    /** Another user, on another phone, signs in by SMS code and posts a form to a route; returns the reply. */
    static Map<?, ?> postAs(Backend backend, String mobile, String route, String... kv) throws Exception {
        String api = backend.url() + "/api/v1/";
        send(api + "getVerfiyCode/", FORM, "mobile=" + mobile, "");
        Object token = send(api + "login/", FORM, "mobile=" + mobile + "&code=" + backend.lastSmsCode(mobile), "").get("token");
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return send(api + route + "/", FORM, form.toString(), String.valueOf(token));
    }

    private static final String FORM = "application/x-www-form-urlencoded";

    private static Map<?, ?> send(String url, String type, String body, String token) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", type).header("Authorization", token)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        String reply = HttpClient.newBuilder().proxy(HttpClient.Builder.NO_PROXY).build()
                .send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
        return new Gson().fromJson(reply, Map.class);
    }
}
