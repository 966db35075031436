package com.syrino.android.features.course;

import static org.junit.Assert.assertNotNull;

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

/** Courses: the course space opens in its table of contents with the lessons from the server, and tapping a lesson opens it; the lowest row shown lies whole on screen, the space's header scrolling away; a member's progress button names the lesson to take next and opens it, and after the last one reads that she completed every lesson. */
@RunWith(RobolectricTestRunner.class)
public class TableOfContentsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void tableOfContentsListsTheLessonsAndOpensOne() {
        MainActivity activity = Harness.signedIn();
        // Ada adds a second lesson to the course
        Harness.serverSend("POST", "networks/1/post", "{\"space_id\": 13, \"type\": \"article\", \"prompt_type\": \"course_lesson\", \"title\": \"Lesson 2: the mitre joint\", \"text\": \"Cut both ends at 45 degrees.\"}");
        // the course "Joinery Basics" (13), of which Ada is a member, opened at its course tab
        NavigationKt.sendNavigationCommand(new NavigateToTableOfContents(13L, null, null, () -> {}, null));
        TableOfContentsFragment toc = Harness.waitFor(() -> Harness.find(activity, TableOfContentsFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(toc.requireView(), "Lesson 1: the butt joint")));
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

        // Ben buys the plan holding the course and joins it: the button at the head of its contents names each lesson to take
        // next (never the course's overview), a tap opens it and Ben completes it there; after the last one it reads so
        App.signOut(added);
        List<EditText> fields = Harness.collect(Harness.waitFor(() -> Harness.find(activity, SignInFragment.class)).requireView(), EditText.class);
        fields.get(0).setText("ben@example.com");
        fields.get(1).setText("ben-pass-1");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Harness.waitFor(() -> Harness.find(activity, MainFragment.class));
        server.setPaymentsSucceed(true);
        Harness.serverSend("POST", "networks/1/bundles/701/plans/801/buy", null);
        Harness.serverSend("POST", "networks/1/join_space", "{\"id\": 13}");
        for (String title : new String[]{"Lesson 1: the butt joint", "Lesson 2: the mitre joint", "Lesson 3: the dado"}) {
            NavigationKt.sendNavigationCommand(new NavigateToTableOfContents(13L, null, null, () -> {}, null));
            TableOfContentsFragment contents = Harness.waitFor(() -> Harness.find(activity, TableOfContentsFragment.class));
            Harness.click(Harness.waitFor(() -> { TextView b = contents.requireView().findViewById(com.syrino.android.R.id.subtitle_textview); return b != null && title.contentEquals(b.getText()) ? b : null; }), title);
            PostDetailFragment taken = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
            assertNotNull(Harness.waitFor(() -> Harness.text(taken.requireView(), title)));
            Harness.click(taken.requireView(), "Complete lesson");
            Harness.waitFor(() -> Harness.text(taken.requireView(), "You completed this lesson"));
            com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
            Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class) == null);
        }
        NavigationKt.sendNavigationCommand(new NavigateToTableOfContents(13L, null, null, () -> {}, null));
        assertNotNull(Harness.waitFor(() -> Harness.text(Harness.waitFor(() -> Harness.find(activity, TableOfContentsFragment.class)).requireView(), "You completed every lesson")));
    }
}
