package com.syrino.android.features.course;

import static org.junit.Assert.assertNotNull;

import com.syrino.android.Harness;
import com.syrino.android.utils.NavigationKt;
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.course.screens.TableOfContentsFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Courses: the course space opens in its table of contents with the lessons from the server, and tapping a lesson opens it; the lowest row shown lies whole on screen, the space's header scrolling away. */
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
    }
}
