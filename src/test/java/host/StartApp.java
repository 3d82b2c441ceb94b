package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host: runs the app as a device would, under Robolectric. The real Application starts, then the
 * manifest's launcher; each activity the app starts is started in turn, a finished one is dropped.
 * Steps (system property start.steps, space-separated): click:ID[:N][*K] (K clicks), tap:ID[:N] (a touch),
 * tap-text:TEXT, tap-link:ID:N (the N-th link in a text), scroll:ID:N (until the N-th item shows), send:ID (the
 * keyboard's action key), allow or deny (the showing permission question), text:ID=VALUE (VALUE @sms:PHONE: the
 * last SMS code sent to that phone), text-hint:HINT=VALUE, push:JSON (a push message, tapped), back; _ in a
 * text stands for a space. After the start and after each step the showing screen is printed (activity,
 * dialogs, visible texts, clickable ids, ids that scroll to more, new toasts) and a screenshot is written to start.out (a folder;
 * default target/screenshots). A shown video view gets its surface, and a player reads a WAV's or an MP4 clip's
 * length from its header, as a device's compositor and decoder would.
 * Not a regular test: its name matches none of surefire's default includes; {@link Start} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String ASK_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> asked = new ArrayDeque<>(); // permission questions waiting, the first showing
    private final Deque<Activity> askers = new ArrayDeque<>();
    private final Set<TextureView> surfaced = new HashSet<>();
    private int shot;
    private int toasts; // toasts printed so far

    private boolean strict; // a fault on a screen fails the walk (the walk test)

    @Test
    public void run() throws Exception {
        walk(System.getProperty("start.steps", ""), false);
    }

    /** Starts the app and takes the steps; strict: a screen with a fault (see {@link #faults}) stops the walk with an error. */
    public void walk(String steps, boolean strict) throws Exception {
        this.strict = strict;
        TestBackend.start(true);
        ShadowMediaPlayer.setMediaInfoProvider(StartApp::media);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        show("start");
        for (String step : steps.trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            if (step.equals("back")) {
                top().onBackPressed();
            } else if (step.equals("views")) {
                // prints each view of the screen in sight: id or class, place and size in px
                for (View root : roots()) views(root, "  ");
                continue;
            } else if (step.startsWith("click:")) {
                // click:ID or click:ID:N (the N-th showing view with that id, from 0); a view with no click of its
                // own passes it to the nearest parent that has one, as a touch would; click:ID[:N]*K clicks K times
                // with no wait between
                String[] times = step.substring(6).split("\\*");
                String[] in = times[0].split(":");
                View v = find(in[0], in.length > 1 ? Integer.parseInt(in[1]) : 0);
                for (int k = times.length > 1 ? Integer.parseInt(times[1]) : 1; k > 0; k--) {
                    View w = v;
                    while (!w.performClick() && w.getParent() instanceof View) w = (View) w.getParent();
                }
            } else if (step.startsWith("tap:")) {
                // tap:ID[:N] touches the view's centre, as a finger would (list rows, touch listeners)
                String[] in = step.substring(4).split(":");
                tap(find(in[0], in.length > 1 ? Integer.parseInt(in[1]) : 0));
            } else if (step.startsWith("tap-text:")) {
                String text = step.substring(9).replace('_', ' ');
                tap(find(v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text), "text " + text));
            } else if (step.startsWith("tap-link:")) {
                // tap-link:ID:N taps the N-th link (ClickableSpan) in the text
                String[] in = step.substring(9).split(":");
                TextView v = (TextView) find(in[0], 0);
                Spanned text = (Spanned) v.getText();
                ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
                Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
                links[Integer.parseInt(in[1])].onClick(v);
            } else if (step.startsWith("scroll:")) {
                String[] in = step.substring(7).split(":");
                scroll(find(in[0], 0), Integer.parseInt(in[1]));
            } else if (step.startsWith("send:")) {
                // the keyboard's action key on the field: the action (send, search, done...) the field gives the
                // keyboard, or an enter key where the field keeps enter for itself
                TextView v = (TextView) find(step.substring(5), 0);
                EditorInfo keyboard = new EditorInfo();
                v.onCreateInputConnection(keyboard);
                if ((keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                    v.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
                } else {
                    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                }
            } else if (step.equals("allow") || step.equals("deny")) {
                answer(step.equals("allow"));
            } else if (step.startsWith("text:") || step.startsWith("text-hint:")) {
                // text:ID=VALUE, or text-hint:HINT=VALUE for a field with no id; _ stands for a space
                String[] kv = step.substring(step.indexOf(':') + 1).split("=", 2);
                String value = kv.length > 1 ? kv[1].replace('_', ' ') : "", hint = kv[0].replace('_', ' ');
                // @sms:PHONE stands for the last SMS code the backend sent to that phone (the phone's inbox)
                if (value.startsWith("@sms:")) value = TestBackend.start(true).lastSmsCode(value.substring(5));
                EditText field = (EditText) (step.startsWith("text:") ? find(kv[0], 0)
                        : find(v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())), "field " + hint));
                field.setText(value);
                field.setSelection(field.length()); // the cursor after the text, as typing leaves it
            } else if (step.startsWith("push:")) {
                // push:JSON: the push service delivers a message with that body, and the user taps it
                PushAgent.getInstance(app).deliver(app, step.substring(5));
            } else {
                throw new IllegalArgumentException("unknown step " + step + " (click:ID[:N][*K], tap:ID[:N], tap-text:TEXT,"
                        + " tap-link:ID:N, scroll:ID:N, send:ID, text:ID=VALUE, text-hint:HINT=VALUE, push:JSON, allow, deny, back)");
            }
            follow();
            show(step);
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Starts an activity of this app for the intent, as the system would. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (ASK.equals(intent.getAction())) {
            // the system's permission question: it waits for an allow or deny step
            asked.add(intent);
            askers.add(top());
            System.out.println("[host] asks for " + String.join(", ", intent.getStringArrayExtra(ASK_NAMES)) + ": allow or deny");
            return;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null ? info.activityInfo.name : null;
        if (name == null) {
            System.out.println("[host] nothing here handles " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        }
        boolean singleTask = info != null && info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (ActivityController<? extends Activity> c : stack) {
            if (singleTask && !c.get().isFinishing() && c.get().getClass().getName().equals(name)) {
                // an instance already in the task gets the intent; the screens above it close
                while (stack.peek() != c) stack.pop().pause().stop().destroy();
                c.newIntent(intent).resume();
                follow();
                return;
            }
        }
        if (!stack.isEmpty()) stack.peek().pause();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        c.setup();
        follow();
    }

    /** Lets the main looper and the app's background work run, then follows started and finished activities. */
    private void follow() throws Exception {
        for (int round = 0; round < 20; round++) {
            if (!stack.isEmpty()) surfaces(top().getWindow().getDecorView());
            settle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
                changed = true;
            }
            for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    boolean wasTop = c == stack.peek();
                    it.remove();
                    c.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        deliver(c.get(), stack.peek().get());
                        if (!stack.peek().get().isFinishing()) stack.peek().restart().resume(); // else it goes next
                    }
                    changed = true;
                }
            }
            if (stack.isEmpty()) {
                System.out.println("[host] the app has no activity left");
                return;
            }
            if (!changed) return;
        }
    }

    /** Hands the result of a finished activity to the one below it, when that one started it for a result. */
    private static void deliver(Activity done, Activity caller) {
        try {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) throw e; // else: started with no result asked
        }
    }

    /** The compositor's part: a shown TextureView gets its surface once, as on a device. */
    private void surfaces(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextureView && v.getWidth() > 0 && ((TextureView) v).getSurfaceTextureListener() != null && surfaced.add((TextureView) v)) {
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), v.getWidth(), v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The device's decoder, as far as a player asks it: a WAV's or an MP4 clip's length, read from its header; else none. */
    private static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            try (InputStream in = new URL((String) f.get(source)).openStream()) {
                ByteBuffer b = ByteBuffer.wrap(in.readAllBytes());
                if (b.getInt(0) == 0x52494646) { // RIFF: the PCM after the 44-byte header, at its byte rate
                    return new ShadowMediaPlayer.MediaInfo((int) ((b.limit() - 44) * 1000L / b.order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(28)), 0);
                }
                for (int i = 4; i + 24 <= b.limit(); i++) {
                    if (b.getInt(i) == 0x6d766864) return new ShadowMediaPlayer.MediaInfo((int) (b.getInt(i + 20) * 1000L / b.getInt(i + 16)), 0);
                }
            }
        } catch (Exception e) {
            System.out.println("[host] can't read the clip: " + e);
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // the showing dialogs of the top screen (a dialog of a screen below stays under it)
            if (mine(d) && d.isShowing() && d.getWindow() != null) roots.add(0, d.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** Whether the dialog is the top screen's: its owner, or else the activity its context wraps. */
    private boolean mine(Dialog d) {
        Context c = d.getOwnerActivity() != null ? d.getOwnerActivity() : d.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return !stack.isEmpty() && c == top();
    }

    /** Answers the showing permission question, as the user would on the system's dialog. */
    private void answer(boolean allow) {
        if (asked.isEmpty()) throw new IllegalStateException("no permission question is showing");
        Intent question = asked.poll();
        String[] names = question.getStringArrayExtra(ASK_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent reply = new Intent().putExtra(ASK_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(askers.poll()).receiveResult(question, Activity.RESULT_OK, reply);
    }

    /** A touch at the view's centre, brought onto the screen first; one that lands on another view is an error. */
    private static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View on = top(v.getRootView(), x, y);
        if (on == null || !within(on, v) && !within(v, on)) {
            throw new IllegalStateException("a touch at the centre of " + label(v) + " lands on " + (on == null ? "nothing" : label(on)));
        }
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The topmost shown view at (x, y) in the window that takes a touch or draws something there. */
    private static View top(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(0, ((ViewGroup) v).getChildAt(i));
            children.sort(Comparator.comparing(View::getZ).reversed()); // drawn last, or raised, is on top
            for (View c : children) {
                View on = top(c, x, y);
                if (on != null) return on;
            }
        }
        boolean draws = v.getBackground() != null && v.getBackground().getAlpha() > 0 && v.getBackground() != v.getRootView().getBackground()
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null || v instanceof TextView && ((TextView) v).length() > 0;
        return v.isClickable() || draws ? v : null;
    }

    private static boolean within(View v, View outer) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p == outer) return true;
        return false;
    }

    private static String label(View v) {
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? null : name(v);
        return (id != null ? "#" + id : "") + " (" + v.getClass().getSimpleName() + ")";
    }

    /** Whether a list, pager, scroll view or app bar that scrolls away around the view can bring it into sight. */
    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AbsListView || p instanceof RecyclerView || p instanceof ScrollView || p instanceof HorizontalScrollView
                    || p instanceof NestedScrollView || p instanceof ViewPager || p instanceof AppBarLayout) return true;
        }
        return false;
    }

    /**
     * What keeps a user from a control (a clickable view with an id) or a text in sight: 0 px, out of the window or
     * cut off with nothing to scroll it in, under another view at its centre, or in the colour of its background.
     */
    private static void faults(View v, List<String> out) {
        ViewGroup in = v.getParent() instanceof ViewGroup ? (ViewGroup) v.getParent() : null;
        if (!v.isShown() || in != null && in.getWidth() > 0 && (v.getRight() <= in.getScrollX() || v.getLeft() >= in.getScrollX() + in.getWidth())) return;
        boolean control = v.isClickable() && v.getId() != View.NO_ID && v.getId() >>> 24 != 0;
        if (control || v instanceof TextView && ((TextView) v).length() > 0) {
            Rect seen = new Rect();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            View root = v.getRootView(), on;
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                out.add(label(v) + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (!scrolls(v) && (!v.getGlobalVisibleRect(seen) || seen.width() < v.getWidth() || seen.height() < v.getHeight()
                    || at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) {
                out.add(label(v) + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + " is off the screen or cut off");
            } else if (v.getGlobalVisibleRect(seen) && seen.contains((int) x, (int) y) && (on = top(root, x, y)) != null && !within(on, v) && !within(v, on)) {
                out.add(label(v) + " is under " + label(on));
            } else if (v instanceof TextView && !(v instanceof EditText) && cut((TextView) v)) {
                out.add(label(v) + " \"" + ((TextView) v).getText() + "\" is cut off in its " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (v instanceof TextView && v.getAlpha() > 0) {
                int text = ((TextView) v).getCurrentTextColor(), back = Color.WHITE; // the theme's window background
                for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
                    android.graphics.drawable.Drawable d = ((View) p).getBackground();
                    if (d != null) d = d.getCurrent();
                    Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
                    if (b != null && Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) > 0) {
                        back = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
                        break;
                    }
                    if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) > 0) {
                        back = ((ColorDrawable) d).getColor();
                        break;
                    }
                    if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
                        back = ((GradientDrawable) d).getColor().getDefaultColor();
                        break;
                    }
                }
                if (Math.abs(Color.red(text) - Color.red(back)) + Math.abs(Color.green(text) - Color.green(back)) + Math.abs(Color.blue(text) - Color.blue(back)) < 90) {
                    out.add(label(v) + " \"" + ((TextView) v).getText() + "\" is in its background's colour");
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) faults(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Whether the text's lines run past its view's width or height (an ellipsis is no cut). */
    private static boolean cut(TextView v) {
        android.text.Layout l = v.getLayout();
        if (l == null) return false;
        int w = v.getWidth() - v.getTotalPaddingLeft() - v.getTotalPaddingRight(), h = v.getHeight() - v.getTotalPaddingTop() - v.getTotalPaddingBottom();
        for (int i = 0; i < l.getLineCount(); i++) if (l.getLineWidth(i) > w + 1) return true;
        return l.getLineBottom(Math.min(l.getLineCount(), v.getMaxLines()) - 1) > h + 2;
    }

    /** Prints the view and those in it that show: id or class, place in the window and size in px. */
    private static void views(View v, String indent) {
        if (!v.isShown()) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String t = v instanceof TextView && ((TextView) v).length() > 0 ? " \"" + ((TextView) v).getText().toString().replace('\n', ' ') + "\"" : "";
        System.out.println(indent + label(v) + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private View find(String idName, int n) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, v -> v.getId() == id, found);
        if (n < found.size()) return found.get(n);
        throw new IllegalArgumentException("no view " + n + " with id " + idName + " on the screen");
    }

    private View find(Predicate<View> match, String what) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, match, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no " + what + " on the screen");
        for (View v : found) if (v.getGlobalVisibleRect(new Rect())) return v; // the one in sight, not one on a pager's next page
        return found.get(0);
    }

    private static void collect(View v, Predicate<View> match, List<View> found) {
        if (!v.isShown()) return;
        if (match.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), match, found);
        }
    }

    /** Scrolls the list (or scroll view) until its n-th item shows, and the scroll views around it to that item. */
    private static void scroll(View list, int n) throws Exception {
        if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(n);
        if (list instanceof AbsListView) ((AbsListView) list).setSelection(n);
        settle();
        View item = list instanceof RecyclerView ? ((RecyclerView) list).getLayoutManager().findViewByPosition(n)
                : list instanceof AbsListView ? ((AbsListView) list).getChildAt(n - ((AbsListView) list).getFirstVisiblePosition())
                : ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(n);
        if (item == null) throw new IllegalArgumentException("the list has no item " + n);
        item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);
    }

    private void show(String step) throws Exception {
        if (stack.isEmpty()) return;
        View decor = top().getWindow().getDecorView(); // drawn first, as the device draws each frame: scrolls run on draws (a pager turning its page)
        if (decor.getWidth() > 0) decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        System.out.println("== after " + step + ": " + top().getClass().getName());
        List<String> clickable = new ArrayList<>(), scrollable = new ArrayList<>();
        for (View root : roots()) {
            if (root != top().getWindow().getDecorView()) System.out.println("  [dialog]");
            texts(root, clickable, scrollable);
        }
        System.out.println("  clickable: " + String.join(" ", clickable));
        List<String> faults = new ArrayList<>();
        for (View root : roots()) faults(root, faults);
        for (String fault : faults) System.out.println("  [fault] " + fault);
        if (!scrollable.isEmpty()) System.out.println("  scrollable: " + String.join(" ", scrollable));
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // a custom toast's text is in its view (ShadowToast keeps only makeText's)
            Toast t = shown.get(toasts);
            System.out.println("  [toast] " + (t.getView() != null ? text(t.getView()) : ReflectionHelpers.getField(Shadow.extract(t), "text")));
        }
        screenshot();
        if (strict && !faults.isEmpty()) throw new AssertionError("after " + step + " on " + top().getClass().getSimpleName() + ": " + faults);
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static void texts(View v, List<String> clickable, List<String> scrollable) {
        ViewGroup in = v.getParent() instanceof ViewGroup ? (ViewGroup) v.getParent() : null; // out of sight beside it: a pager's other pages
        if (!v.isShown() || in != null && in.getWidth() > 0 && (v.getRight() <= in.getScrollX() || v.getLeft() >= in.getScrollX() + in.getWidth())) return;
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? null : name(v); // generated ids have no name
        if (id != null && v.isClickable() && !clickable.contains(id)) clickable.add(id);
        if (id != null && (v.canScrollVertically(1) || v.canScrollHorizontally(1)) && !scrollable.contains(id)) scrollable.add(id); // more to show
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) t = "hint: " + ((EditText) v).getHint();
            if (t.length() > 0) System.out.println("  " + (id != null ? "#" + id + " " : "") + "\"" + t.toString().replace('\n', ' ') + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), clickable, scrollable);
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Draws the activity, and the showing dialogs over it, into a PNG. */
    private void screenshot() throws Exception {
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || d.getWindow() == null || !mine(d)) continue;
            View dv = d.getWindow().getDecorView();
            if (dv.getWidth() == 0) continue;
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            int gravity = d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float y = gravity == Gravity.BOTTOM ? bitmap.getHeight() - dv.getHeight()
                    : gravity == Gravity.TOP ? 0 : (bitmap.getHeight() - dv.getHeight()) / 2f;
            canvas.save();
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, y);
            dv.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("start.out", "target/screenshots"),
                String.format("%02d-%s.png", shot++, top().getClass().getSimpleName()));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screenshot: " + out.getPath());
    }
}
