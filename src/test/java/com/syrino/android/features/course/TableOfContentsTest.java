package com.syrino.android.features.course;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrino.android.Harness;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.course.screens.TableOfContentsFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.server.AppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Courses: the course space opens in its table of contents with the lessons from the server, and tapping a lesson opens it; the lowest row shown lies whole on screen, the space's header scrolling away; a member's progress button names the lesson to take next and opens it, its bar filled to the course's progress; back from each lesson the open contents name the next one and tick the one taken, and after the last one read that she completed every lesson. */
@RunWith(RobolectricTestRunner.class)
public class TableOfContentsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void aLessonThatUnlocksLaterShowsItsLockAndWhenItUnlocks() {
        // the app's session outlives the activity of a test run before in this class: its member signs out, and Ada signs in
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        Object shown = Harness.waitFor(() -> { Object f = Harness.find(activity, SignInFragment.class); return f != null ? f : Harness.find(activity, MainFragment.class); });
        if (shown instanceof MainFragment) App.signOut((MainFragment) shown);
        List<EditText> fields = Harness.collect(Harness.waitFor(() -> Harness.find(activity, SignInFragment.class)).requireView(), EditText.class);
        fields.get(0).setText("ada@example.com");
        fields.get(1).setText("ada-pass-1");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Harness.waitFor(() -> Harness.find(activity, MainFragment.class));
        // Ada adds a lesson and, after it, a drip lesson that unlocks in three days
        String unlock = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).plus(java.time.Duration.ofDays(3)).toString();
        Harness.serverSend("POST", "networks/1/post", "{\"space_id\": 13, \"type\": \"article\", \"prompt_type\": \"course_lesson\", \"title\": \"Lesson 4: the tenon\", \"text\": \"Saw the cheeks.\"}");
        Harness.serverSend("POST", "networks/1/post", "{\"space_id\": 13, \"type\": \"article\", \"prompt_type\": \"course_lesson\", \"title\": \"Lesson 5: the dovetail\", \"text\": \"Mark the tails.\", \"unlock_at\": \"" + unlock + "\"}");
        NavigationKt.sendNavigationCommand(new NavigateToTableOfContents(13L, null, null, () -> {}, null));
        TableOfContentsFragment toc = Harness.waitFor(() -> Harness.find(activity, TableOfContentsFragment.class));
        // its row in the contents shows the lock
        Harness.waitFor(() -> { androidx.recyclerview.widget.RecyclerView list = Harness.filledList(toc.requireView()); if (list != null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TextView row = Harness.text(toc.requireView(), "Lesson 5: the dovetail"); android.widget.ImageView icon = row == null ? null : ((android.view.View) row.getParent()).findViewById(com.syrino.android.R.id.left_icon);
            return icon != null && icon.getDrawable() != null && org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == com.syrino.android.R.drawable.lock_fill_24; });
        // a tap tells when it unlocks
        Harness.click(toc.requireView(), "Lesson 5: the dovetail");
        String on = com.syrino.android.app.time.TimeKeeper.formatISO8601(com.syrino.android.app.time.DateTimeFormat.LOCALIZED_MONTH_DAY, unlock);
        com.syrino.android.ui.dialogs.SmallDialog told = Harness.waitFor(() -> { com.syrino.android.ui.dialogs.SmallDialog d = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class);
            TextView t = d == null || d.getView() == null ? null : Harness.text(d.getView(), "This lesson unlocks in"); return t != null && t.getText().toString().contains(", on " + on + " at ") ? d : null; });
        Harness.click(told.getView(), activity.getString(com.syrino.android.R.string.okay).toUpperCase(java.util.Locale.ROOT));
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class) == null && Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class) == null));
        // the lesson before it leads on to it with "Unlocks in ..."
        Harness.click(toc.requireView(), "Lesson 4: the tenon");
        PostDetailFragment before = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(before.requireView(), "Lesson 5: the dovetail")));
        assertNotNull(Harness.waitFor(() -> Harness.text(before.requireView(), "Unlocks in ")));
        // a tap on that card tells when it unlocks too, and opens nothing
        Harness.click(before.requireView(), "Lesson 5: the dovetail");
        com.syrino.android.ui.dialogs.SmallDialog toldThere = Harness.waitFor(() -> { com.syrino.android.ui.dialogs.SmallDialog d = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class);
            return d != null && d.getView() != null && Harness.text(d.getView(), "This lesson unlocks in") != null ? d : null; });
        Harness.click(toldThere.getView(), activity.getString(com.syrino.android.R.string.okay).toUpperCase(java.util.Locale.ROOT));
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class) == null && Harness.find(activity, PostDetailFragment.class) == before));
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class) == null);
        // found by search from the Search tab, the locked lesson opens the locked page, not the lesson
        while (Harness.find(activity, PostDetailFragment.class) != null) { com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed(); Harness.waitFor(() -> true); }
        com.google.android.material.tabs.TabLayout tabs = Harness.find(activity, MainFragment.class).getBinding().tabLayout; // the bottom tabs (the course space has tabs of its own)
        Harness.tap(tabs.getTabAt(2).view);
        com.syrino.android.features.search.screens.SearchFragment search = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.search.screens.SearchFragment.class));
        ((EditText) search.requireView().findViewById(com.syrino.android.R.id.field_input)).setText("dovetail");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Harness.click(search.requireView(), "Lesson 5: the dovetail");
        com.syrino.android.features.course.screens.LockedContentFragment locked = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.course.screens.LockedContentFragment.class));
        assertTrue(Harness.find(activity, PostDetailFragment.class) == null);
        // its button names the course's contents
        assertNotNull(Harness.waitFor(() -> locked.getView() == null ? null : Harness.text(locked.getView(), "Go to Table of Contents")));
        // Ada removes both lessons again
        for (com.google.gson.JsonElement item : Harness.serverGet("networks/1/courses/13/content").getAsJsonObject().getAsJsonArray("items"))
            if (item.getAsJsonObject().get("title").getAsString().matches("Lesson [45]: .*")) Harness.serverSend("DELETE", "networks/1/posts/" + item.getAsJsonObject().get("id").getAsLong(), null);
    }

    @Test
    public void tableOfContentsListsTheLessonsAndOpensOne() {
        MainActivity activity = Harness.signedIn();
        // Ada adds a second lesson to the course
        Harness.serverSend("POST", "networks/1/post", "{\"space_id\": 13, \"type\": \"article\", \"prompt_type\": \"course_lesson\", \"title\": \"Lesson 2: the mitre joint\", \"text\": \"Cut both ends at 45 degrees.\"}");
        // the course "Joinery Basics" (13), of which Ada is a member, opened at its course tab
        NavigationKt.sendNavigationCommand(new NavigateToTableOfContents(13L, null, null, () -> {}, null));
        TableOfContentsFragment toc = Harness.waitFor(() -> Harness.find(activity, TableOfContentsFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(toc.requireView(), "Lesson 1: the butt joint")));
        // the lesson's row is one line: its icon stands beside its title, not above or under it
        TextView first = Harness.waitFor(() -> { TextView t = Harness.text(toc.requireView(), "Lesson 1: the butt joint"); android.view.View i = t == null ? null : ((android.view.View) t.getParent()).findViewById(com.syrino.android.R.id.left_icon);
            return i != null && i.isShown() && i.getWidth() > 0 && t.getWidth() > 0 ? t : null; });
        android.view.View firstRow = (android.view.View) first.getParent(), firstIcon = firstRow.findViewById(com.syrino.android.R.id.left_icon);
        int[] iconAt = new int[2], titleAt = new int[2];
        firstIcon.getLocationOnScreen(iconAt);
        first.getLocationOnScreen(titleAt);
        assertTrue("icon " + iconAt[0] + "," + iconAt[1] + " " + firstIcon.getWidth() + "x" + firstIcon.getHeight() + ", title " + titleAt[0] + "," + titleAt[1] + " " + first.getWidth() + "x" + first.getHeight() + ", row " + firstRow.getHeight(),
            iconAt[0] + firstIcon.getWidth() <= titleAt[0] && iconAt[1] < titleAt[1] + first.getHeight() && titleAt[1] < iconAt[1] + firstIcon.getHeight()
            && firstRow.getHeight() <= Math.max(firstIcon.getHeight(), first.getHeight()) + 32 * activity.getResources().getDisplayMetrics().density);
        // a lesson Ada adds while the contents are open is listed there
        int rows = Harness.waitFor(() -> Harness.filledList(toc.requireView())).getAdapter().getItemCount();
        Harness.serverSend("POST", "networks/1/post", "{\"space_id\": 13, \"type\": \"article\", \"prompt_type\": \"course_lesson\", \"title\": \"Lesson 3: the dado\", \"text\": \"Cut a groove across the grain.\"}");
        Harness.waitFor(() -> Harness.filledList(toc.requireView()).getAdapter().getItemCount() > rows);

        // the lowest lesson row shown lies whole on screen (the space's header scrolls away above the list) and a tap opens it
        android.view.View lowest = (android.view.View) Harness.waitFor(() -> Harness.text(toc.requireView(), "Lesson 2: the mitre joint")).getParent();
        android.graphics.Rect seen = new android.graphics.Rect();
        Harness.waitFor(() -> lowest.getGlobalVisibleRect(seen) && seen.height() == lowest.getHeight());
        Harness.click(toc.requireView(), "Lesson 2: the mitre joint");
        PostDetailFragment second = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(second.requireView(), "Lesson 2: the mitre joint")));
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class) == null);

        // tapping the lesson opens it
        Harness.click(toc.requireView(), "Lesson 1: the butt joint");
        PostDetailFragment lesson = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(lesson.requireView(), "Lesson 1: the butt joint")));
        // the lesson leads on to the next one, and its action card names the course's lessons
        assertNotNull(Harness.waitFor(() -> Harness.text(lesson.requireView(), "Lesson 2: the mitre joint")));
        assertNotNull(Harness.waitFor(() -> Harness.text(lesson.requireView(), "next lesson")));
        // the added lesson, opened from there, has its action card too
        Harness.click(lesson.requireView(), "Lesson 2: the mitre joint");
        PostDetailFragment added = Harness.waitFor(() -> { PostDetailFragment d = Harness.find(activity, PostDetailFragment.class); return d != lesson ? d : null; });
        assertNotNull(Harness.waitFor(() -> Harness.text(added.requireView(), activity.getString(com.syrino.android.R.string.host_completion_subtitle))));

        // Ben opens the course, meets its plan popup and buys the plan by finger with his saved card: the popup then reads so, and
        // the purchase makes him a member: the button at the head of the course's contents names each lesson to take
        // next (never the course's overview), a tap opens it and Ben completes it there; after the last one it reads so
        App.signOut(added);
        List<EditText> fields = Harness.collect(Harness.waitFor(() -> Harness.find(activity, SignInFragment.class)).requireView(), EditText.class);
        fields.get(0).setText("ben@example.com");
        fields.get(1).setText("ben-pass-1");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Harness.waitFor(() -> Harness.find(activity, MainFragment.class));
        server.setPaymentsSucceed(true);
        java.util.concurrent.atomic.AtomicReference<com.syrino.android.data.json.finance.CardData> card = new java.util.concurrent.atomic.AtomicReference<>();
        com.syrino.android.app.network.NetworkPresenter.commitCard(activity, "tok_visa", card::set, e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(card::get);
        NavigationKt.sendNavigationCommand(new NavigateToTableOfContents(13L, null, null, () -> {}, null));
        java.util.function.Function<String, androidx.fragment.app.Fragment> popup = shown -> { androidx.fragment.app.Fragment f = Harness.find(activity, com.syrino.android.features.payments.screens.InternalPlanAboutFragment.class);
            if (f == null) f = Harness.find(activity, com.syrino.android.features.about.screens.AboutSolmeBexFragment.class);
            return f != null && f.getView() != null && Harness.text(f.getView(), shown) != null ? f : null; };
        Harness.click(Harness.waitFor(() -> popup.apply("Buy monthly")).requireView(), "Buy monthly");
        com.syrino.android.features.payments.screens.PaymentConfirmFragment confirm = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.payments.screens.PaymentConfirmFragment.class));
        Harness.waitFor(() -> Harness.text(confirm.requireView(), "Confirm purchase"));
        Harness.click(confirm.requireView(), "Confirm purchase");
        androidx.fragment.app.Fragment bought = Harness.waitFor(() -> popup.apply("Already purchased"));
        assertNotNull(Harness.waitFor(() -> Harness.text(bought.requireView(), "You purchased this Space")));
        activity.onBackPressed();
        Harness.waitFor(() -> !bought.isResumed());
        // the contents stay open: Back from each lesson taken refreshes them, so the button names the next lesson and the taken one shows its tick
        NavigationKt.sendNavigationCommand(new NavigateToTableOfContents(13L, null, null, () -> {}, null));
        TableOfContentsFragment contents = Harness.waitFor(() -> Harness.find(activity, TableOfContentsFragment.class));
        for (String title : new String[]{"Lesson 1: the butt joint", "Lesson 2: the mitre joint", "Lesson 3: the dado"}) {
            Harness.click(Harness.waitFor(() -> { TextView b = contents.requireView().findViewById(com.syrino.android.R.id.subtitle_textview); return b != null && title.contentEquals(b.getText()) ? b : null; }), title);
            PostDetailFragment taken = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
            assertNotNull(Harness.waitFor(() -> Harness.text(taken.requireView(), title)));
            Harness.click(taken.requireView(), "Complete lesson");
            Harness.waitFor(() -> Harness.text(taken.requireView(), "You completed this lesson"));
            com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
            Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class) == null);
            Harness.waitFor(() -> { TextView row = Harness.text(contents.requireView(), title); android.widget.ImageView tick = row == null ? null : ((android.view.View) row.getParent()).findViewById(com.syrino.android.R.id.left_icon);
                return tick != null && tick.getDrawable() != null && org.robolectric.Shadows.shadowOf(tick.getDrawable()).getCreatedFromResId() == com.syrino.android.R.drawable.checkbox_fill_selected_16; });
            if (title.startsWith("Lesson 1")) {
                // part way through, the bar under the button's image and titles is filled to the course's progress
                android.widget.ProgressBar bar = Harness.waitFor(() -> { android.widget.ProgressBar b = contents.requireView().findViewById(com.syrino.android.R.id.progress_bar); return b != null && b.isShown() ? b : null; });
                android.view.View titles = contents.requireView().findViewById(com.syrino.android.R.id.text_layout);
                int[] barAt = new int[2], titlesAt = new int[2];
                bar.getLocationOnScreen(barAt);
                titles.getLocationOnScreen(titlesAt);
                int progress = contents.getComposite().getProgressButtonModel().getProgress();
                assertTrue("bar " + bar.isIndeterminate() + " " + bar.getProgress() + "/" + progress + " at " + barAt[1] + " under " + (titlesAt[1] + titles.getHeight()),
                    !bar.isIndeterminate() && progress > 0 && bar.getProgress() == progress && bar.getWidth() > 0 && barAt[1] >= titlesAt[1] + titles.getHeight());
            }
        }
        assertNotNull(Harness.waitFor(() -> Harness.text(contents.requireView(), "You completed every lesson")));

        // with the course's content preview on, as its host would turn it, its About page's contents card draws a row for each lesson, the list as tall as its rows
        server.setSpaceFeature(13, "content_preview", true);
        java.util.concurrent.atomic.AtomicBoolean refreshed = new java.util.concurrent.atomic.AtomicBoolean();
        com.syrino.android.app.models.spaces.api.SolmeBex.refreshSpace(null, 13, space -> refreshed.set(true), e -> { throw new AssertionError(e.getMessage()); }); // the app loads the space again
        Harness.waitFor(refreshed::get);
        com.syrino.android.features.content.posts.ContentController.selectSpaceIdForAboutPopup(13L).go();
        androidx.fragment.app.Fragment about = Harness.waitFor(() -> popup.apply("Table of Contents"));
        androidx.recyclerview.widget.RecyclerView contentsList = Harness.waitFor(() -> { for (androidx.recyclerview.widget.RecyclerView r : Harness.collect(about.requireView(), androidx.recyclerview.widget.RecyclerView.class))
            if (Harness.text(r, "Lesson 3: the dado") != null) return r; return null; });
        Harness.waitFor(() -> { android.view.View last = contentsList.getChildAt(contentsList.getChildCount() - 1);
            for (String title : new String[]{"Lesson 1: the butt joint", "Lesson 2: the mitre joint", "Lesson 3: the dado"}) { TextView row = Harness.text(contentsList, title); if (row == null || !row.isShown() || row.getHeight() == 0) return false; }
            return !contentsList.isLayoutRequested() && last.getHeight() > 0 && contentsList.getHeight() >= last.getBottom() && contentsList.getHeight() <= last.getBottom() + 16 * activity.getResources().getDisplayMetrics().density; });
        activity.onBackPressed();
        Harness.waitFor(() -> !about.isResumed());
    }
}
