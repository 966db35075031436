package com.syrino.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the job tests share: the boot, signing in through the sign-in screen, and waiting on the main looper. */
public final class Harness {

    private Harness() {}

    /** The activity that the last boot started; a test's activity outlives it, and still follows the app's session. */
    private static ActivityController<MainActivity> booted;

    /**
     * Boots MainActivity (the server stand-in must be started) and returns it once the sign-in screen shows; the
     * activity that a test before booted is closed first, as the app runs one at a time.
     */
    public static MainActivity boot() {
        if (booted != null) booted.close();
        booted = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = booted.get();
        waitFor(() -> find(activity.getSupportFragmentManager(), SignInFragment.class));
        return activity;
    }

    /** Boots, signs in through the sign-in screen and waits for the home tabs. */
    public static MainActivity signedIn(String email, String password) {
        MainActivity activity = boot();
        SignInFragment signIn = find(activity.getSupportFragmentManager(), SignInFragment.class);
        List<EditText> fields = collect(signIn.requireView(), EditText.class);
        assertTrue("email and password fields", fields.size() >= 2);
        fields.get(0).setText(email);
        fields.get(1).setText(password);
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> find(activity.getSupportFragmentManager(), MainFragment.class));
        return activity;
    }

    public static MainActivity signedIn() {
        return signedIn("ada@example.com", "ada-pass-1");
    }

    /** Runs the main looper until the probe answers, for at most two minutes (a loaded machine is slow). */
    public static <T> T waitFor(Supplier<T> probe) {
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = probe.get();
            if (found != null && !Boolean.FALSE.equals(found)) return found;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The resumed fragment of the given type anywhere under the manager, or null. */
    public static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    public static <T> T find(MainActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    public static <T extends View> List<T> collect(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(view, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view) && view.isShown()) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    /** The shown text view whose text contains the given words, or null. */
    public static TextView text(View root, String words) {
        for (TextView view : collect(root, TextView.class)) {
            if (view.getText() != null && view.getText().toString().contains(words)) return view;
        }
        return null;
    }

    /** GET on the server stand-in as the signed-in member: the parsed JSON answer. */
    public static com.google.gson.JsonElement serverGet(String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("syrino.server.url") + path).openConnection();
            c.setRequestProperty("Authorization", com.syrino.android.app.network.NetworkPresenter.INSTANCE.getUserAuth());
            try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                return com.google.gson.JsonParser.parseReader(in);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** POST/PUT/DELETE on the server stand-in as the signed-in member (another member acting through the server). */
    public static void serverSend(String method, String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("syrino.server.url") + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", com.syrino.android.app.network.NetworkPresenter.INSTANCE.getUserAuth());
            c.setRequestProperty("Content-Type", "application/json");
            if (json != null) {
                c.setDoOutput(true);
                try (java.io.OutputStream out = c.getOutputStream()) { out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
            }
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The list under the view (laid out or not) that holds at least one item, or null. */
    public static androidx.recyclerview.widget.RecyclerView filledList(View root) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) root;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView list = filledList(((ViewGroup) root).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Clicks the shown text that reads exactly the given words (else contains them), or its nearest clickable parent (a button around its label). */
    public static void click(View root, String words) {
        // a list that redraws on a late page while the tap scrolls replaces its rows: the redrawn one is found again
        waitFor(() -> {
            View view = text(root, words);
            for (TextView label : collect(root, TextView.class)) if (words.contentEquals(label.getText())) view = label;
            if (view == null) return null;
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return tapAttached(view);
        });
    }

    /**
     * Taps the view as a finger does: scrolls it into view where its containers scroll, then sends a down and an up
     * through its window at a point of its shown part that no view above it takes; fails when the view is disabled,
     * 0 px, off screen or covered.
     */
    public static void tap(View view) {
        assertTrue("left its window: " + view, tapAttached(view));
    }

    /** As tap, on the view that the probe finds: found again when its screen redraws it while it is scrolled into view. */
    public static void tapFound(Supplier<View> probe) {
        waitFor(() -> {
            View view = probe.get();
            return view != null && tapAttached(view);
        });
    }

    /** Scrolls the view into view where its containers scroll: true when all of it then shows. */
    public static boolean whole(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight() && seen.width() == view.getWidth();
    }

    /** As tap, but false when the view leaves its window while it is scrolled into view. */
    private static boolean tapAttached(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("disabled: " + view, view.isEnabled());
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isAttachedToWindow()) return false;
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.isEmpty()) throw new AssertionError("0 px or off screen: " + view);
        View.OnTouchListener prior = touchListener(view);
        boolean[] reached = {false};
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return prior != null && prior.onTouch(v, event);
        });
        try {
            for (int i = 0; i < 25; i++) {
                int k = (i + 12) % 25;
                float x = seen.left + seen.width() * (k % 5 * 2 + 1) / 10f;
                float y = seen.top + seen.height() * (k / 5 * 2 + 1) / 10f;
                reached[0] = false;
                touch(view.getRootView(), android.view.MotionEvent.ACTION_DOWN, x, y);
                touch(view.getRootView(), reached[0] ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_CANCEL, x, y);
                if (reached[0]) {
                    // the up posts the view's click: run it at once, as performClick did; other touch work runs as posted
                    Runnable click = field(View.class, "mPerformClick", view);
                    if (click != null && view.getHandler() != null && view.getHandler().hasCallbacks(click)) {
                        view.getHandler().removeCallbacks(click);
                        click.run();
                    } else {
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                    return true;
                }
            }
        } finally {
            view.setOnTouchListener(prior);
        }
        throw new AssertionError("covered: " + view);
    }

    private static void touch(View root, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View.OnTouchListener touchListener(View view) {
        Object info = field(View.class, "mListenerInfo", view);
        return info == null ? null : field(info.getClass(), "mOnTouchListener", info);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> type, String name, Object owner) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
