package com.syrino.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.server.AppServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MBApplication and MainActivity boot against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void withoutSessionTheBootEndsOnSignInAndSigningInShowsTheFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SignInFragment signIn = waitFor(() -> find(activity.getSupportFragmentManager(), SignInFragment.class));
        List<EditText> fields = new ArrayList<>();
        collect(signIn.requireView(), EditText.class, fields);
        assertTrue("email and password fields", fields.size() >= 2);
        fields.get(0).setText("ada@example.com");
        fields.get(1).setText("ada-pass-1");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertNotNull(waitFor(() -> find(activity.getSupportFragmentManager(), MainFragment.class)));
        GlobalFeedFragment feed = waitFor(() -> find(activity.getSupportFragmentManager(), GlobalFeedFragment.class));
        // the network's posts from the server fill the feed's list
        assertNotNull(waitFor(() -> {
            List<RecyclerView> lists = new ArrayList<>();
            collect(feed.requireView(), RecyclerView.class, lists);
            for (RecyclerView list : lists) {
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
            }
            return null;
        }));
    }

    private static <T> T waitFor(Supplier<T> probe) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = probe.get();
            if (found != null) return found;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }
}
