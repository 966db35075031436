package com.syrino.android.features.webui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.features.webui.screens.WebFragment;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.ui.dialogs.SmallDialogFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 52: the network-settings command opens the web admin screen on the network's settings page; a space's settings open on the page the server gives the space; the page's media chooser, closed unused, tells the page so, and a video picked in it reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class WebUiTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void networkSettingsOpenTheWebScreenOnTheSettingsLinkOfTheServer() {
        MainActivity activity = Harness.signedIn();
        NavigationKt.sendNavigationCommand(new NavigateToNetworkSettings(() -> { }, null));
        WebFragment web = Harness.waitFor(() -> Harness.find(activity, WebFragment.class));
        String loaded = Harness.waitFor(() -> shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(server.url() + "web/networks/1/settings", loaded);

        // a space's settings (its about's settings row) open on the settings page the server gives the space
        AtomicReference<SolmeBex> space = new AtomicReference<>();
        SolmeBex.fetchSpace(null, 12, space::set, error -> { });
        AtomicBoolean absent = new AtomicBoolean();
        WebUiNavigator.inSpace(Harness.waitFor(space::get)).settings().show(null, () -> absent.set(true));
        assertFalse(absent.get());
        Harness.waitFor(() -> {
            WebFragment shown = Harness.find(activity, WebFragment.class);
            return shown != null && (server.url() + "web/spaces/12/settings").equals(shadowOf(shown.webView).getLastLoadedUrl());
        });

        // the page (opened with refreshDataOnExit) returns to the app with a post link; as on a phone, the server
        // answers the refresh of the exit only once the post has covered the page. The post stays, with no loading overlay over it
        WebFragment settings = Harness.find(activity, WebFragment.class);
        assertTrue(settings.getPayload().getRefreshDataOnExit());
        // the page asks a yes/no question without button titles of its own; the dialog's Cancel answers no
        ((WebJSHooks) shadowOf(settings.webView).getJavascriptInterface("MBAndroid")).handleConfirm("{\"title\": \"Leave without saving?\"}");
        SmallDialogFragment question = Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class));
        assertNotNull(Harness.text(question.requireView(), activity.getString(R.string.okay)));
        Harness.click(question.requireView(), activity.getString(R.string.cancel));
        assertEquals("M.MobileApps.confirmComplete(false)", Harness.waitFor(() -> {
            String script = shadowOf(settings.webView).getLastEvaluatedJavascript();
            return script != null && script.contains("confirmComplete") ? script : null;
        }));
        Harness.waitFor(() -> Harness.find(activity, SmallDialogFragment.class) == null);
        // the page takes any file: its media chooser, closed unused, tells the page that no file was chosen;
        // a video browsed for in it reaches the page
        AtomicBoolean answered = new AtomicBoolean();
        shadowOf(settings.webView).getWebChromeClient().onShowFileChooser(settings.webView, uris -> answered.set(uris == null), null);
        SmallDialog closed = Harness.waitFor(() -> Harness.find(activity, SmallDialog.class));
        closed.dismiss();
        assertTrue(Harness.waitFor(answered::get));
        AtomicReference<android.net.Uri[]> picked = new AtomicReference<>();
        shadowOf(settings.webView).getWebChromeClient().onShowFileChooser(settings.webView, picked::set, null);
        SmallDialog chooser = Harness.waitFor(() -> { SmallDialog d = Harness.find(activity, SmallDialog.class); return d != closed ? d : null; });
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        Harness.click(Harness.waitFor(chooser::getView), activity.getString(R.string.browse));
        android.content.Intent browse = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        android.net.Uri clip = android.net.Uri.parse("file:///sdcard/Movies/clip.mp4");
        shadowOf(activity).receiveResult(browse, android.app.Activity.RESULT_OK, new android.content.Intent().setData(clip));
        assertEquals(clip, Harness.waitFor(picked::get)[0]);
        RxJavaPlugins.setScheduleHandler(r -> !settings.getExiting() ? r : () -> {
            while (Looper.myLooper() != Looper.getMainLooper() && settings.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) LockSupport.parkNanos(1_000_000);
            r.run();
        });
        // the loading window that shows while the exit's refresh runs turns a spinner in its box
        AtomicReference<Boolean> spinning = new AtomicReference<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentResumed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
                if (!(f instanceof LoadingDialog.LoadingDialogFragment)) return;
                android.view.ViewGroup box = f.requireView().findViewById(R.id.spinner_box);
                spinning.compareAndSet(null, box.getChildCount() == 1 && box.getChildAt(0) instanceof android.widget.ProgressBar && ((android.widget.ProgressBar) box.getChildAt(0)).isIndeterminate() && box.getChildAt(0).isShown());
            }
        }, false);
        ((WebJSHooks) shadowOf(settings.webView).getJavascriptInterface("MBAndroid")).returnToApp("{\"link\": \"android://spaces/1/posts/203\"}");
        PostDetailFragment post = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertEquals(203L, post.postDetail.getPostId());
        Harness.waitFor(() -> LoadingDialog.getInstance() == null && Harness.find(activity, LoadingDialog.LoadingDialogFragment.class) == null);
        assertEquals(Boolean.TRUE, spinning.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(settings.isAdded());
        assertTrue(post.isResumed());
        Harness.tap(post.requireView().findViewById(R.id.input_edit));
        RxJavaPlugins.setScheduleHandler(null);
    }
}
