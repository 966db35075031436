package com.syrino.android.features.flexspaces;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.actions.JoinSolmeBexAction;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection;
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Flex spaces and collections: the navigation command opens a collection, which lists its spaces from the server. */
@RunWith(RobolectricTestRunner.class)
public class SolmeBexCollectionTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void collectionOpensWithItsSpacesFromTheServer() {
        MainActivity activity = Harness.signedIn();
        NavigationKt.sendNavigationCommand(new NavigateToSolmeBexCollection(14L, () -> {}, null));
        SolmeBexCollectionFragment collection = Harness.waitFor(() -> Harness.find(activity, SolmeBexCollectionFragment.class));
        // the collection from the network's navigation menu titles the screen; its list fills with its two spaces
        assertNotNull(Harness.waitFor(() -> Harness.text(collection.requireView(), "Start here")));
        assertNotNull(Harness.waitFor(() -> {
            RecyclerView list = Harness.filledList(collection.requireView());
            return list != null && list.getAdapter().getItemCount() >= 2 ? list : null;
        }));
        // Ada's joined spaces' rows show their names and when they were last active
        assertNotNull(Harness.waitFor(() -> Harness.text(collection.requireView(), "Workshop")));
        assertNotNull(Harness.text(collection.requireView(), "Active"));
        assertNull(Harness.text(collection.requireView(), "1970"));

        // a space's screen: a finger reaches its title bar's drawer button
        NavigationKt.sendNavigationCommand(new com.syrino.android.app.navigation.commands.NavigateToSpace(11L));
        com.syrino.android.features.flexspaces.fragments.SolmeBexFragment space = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.flexspaces.fragments.SolmeBexFragment.class));
        // its title bar names it in a colour other than the one drawn behind the name
        android.widget.TextView title = Harness.waitFor(() -> Harness.text(space.getBinding().titleComponent.getRoot(), "Workshop"));
        assertNotEquals(title.getCurrentTextColor(), colourBehind(title));
        // Ada's leaving another space (Joinery Basics) leaves this space's screen open
        com.syrino.android.contexts.MBApplication.getEventBus().send(new com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent(13L), androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(space));
        for (int i = 0; i < 5; i++) org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(space, Harness.find(activity, com.syrino.android.features.flexspaces.fragments.SolmeBexFragment.class));
        Harness.tap(Harness.waitFor(() -> {
            for (android.widget.ImageView icon : Harness.collect(space.requireView(), android.widget.ImageView.class)) {
                if (icon.getDrawable() == null || org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() != com.syrino.android.R.drawable.menu_show_24) continue;
                android.view.View view = icon;
                while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
                return view;
            }
            return null;
        }));

        // Joinery Basics (13) made private: Cleo, who has not joined it, sees its card in "Start here", its name above its two buttons, which sit side by side
        Harness.serverSend("PUT", "networks/1/spaces/13", "{\"privacy\": \"private\"}");
        com.syrino.android.app.managers.App.signOut(space);
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment.class));
        MainActivity cleo = Harness.signedIn("cleo@example.com", "cleo-pass-1");
        NavigationKt.sendNavigationCommand(new NavigateToSolmeBexCollection(14L, () -> {}, null));
        SolmeBexCollectionFragment start = Harness.waitFor(() -> Harness.find(cleo, SolmeBexCollectionFragment.class));
        android.view.View name = Harness.waitFor(() -> { android.view.View t = Harness.text(start.requireView(), "Joinery Basics"); return t != null && t.getId() == com.syrino.android.R.id.title_text && !t.isLayoutRequested() ? t : null; });
        android.view.View card = name;
        while (card.findViewById(com.syrino.android.R.id.right_button) == null) card = (android.view.View) card.getParent();
        int[] top = new int[2], left = new int[2], right = new int[2];
        name.getLocationOnScreen(top);
        card.findViewById(com.syrino.android.R.id.left_button).getLocationOnScreen(left);
        card.findViewById(com.syrino.android.R.id.right_button).getLocationOnScreen(right);
        assertTrue("title ends at y=" + (top[1] + name.getHeight()) + ", right button starts at y=" + right[1], top[1] + name.getHeight() <= right[1]);
        android.widget.TextView workshop = Harness.text(start.requireView(), "Workshop");
        assertTrue("Workshop's title is " + workshop.getWidth() + " px wide", workshop.getWidth() >= 100);
        assertTrue("left button at " + left[0] + "," + left[1] + ", right button at " + right[0] + "," + right[1], left[1] == right[1] && left[0] < right[0]);
        // a space of another type is not joined this way: no request starts, so no loading dialog is left up
        new JoinSolmeBexAction("Course", 13L, () -> {}).run();
        assertNull(LoadingDialog.getInstance());
    }

    /** The solid colour that the views drawn before the given one (their backgrounds) leave under its centre. */
    private static int colourBehind(android.view.View target) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        int[] colour = {android.graphics.Color.TRANSPARENT};
        drawnBefore(target.getRootView(), target, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2, colour);
        return colour[0];
    }

    private static boolean drawnBefore(android.view.View view, android.view.View target, int x, int y, int[] colour) {
        if (view == target) return true;
        if (!view.isShown() || view.getAlpha() < 1f) return false;
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(seen) || !seen.contains(x, y)) return false;
        android.graphics.drawable.Drawable background = view.getBackground();
        int solid = android.graphics.Color.TRANSPARENT;
        if (background instanceof android.graphics.drawable.ColorDrawable) solid = ((android.graphics.drawable.ColorDrawable) background).getColor();
        else if (background instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) background).getColor() != null)
            solid = ((android.graphics.drawable.GradientDrawable) background).getColor().getDefaultColor();
        if (android.graphics.Color.alpha(solid) == 255) colour[0] = solid;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (drawnBefore(group.getChildAt(i), target, x, y, colour)) return true;
        }
        return false;
    }
}
