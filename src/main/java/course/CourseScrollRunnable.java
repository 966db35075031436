/*
 * Scrolls a CourseContentFragment to its scrollTarget, passing true, and reads the target when run
 * rather than when the runnable is created.
 */
package course;

import com.syrino.android.features.course.screens.CourseContentFragment;

public final class CourseScrollRunnable implements Runnable {

    public final CourseContentFragment fragment;

    public CourseScrollRunnable(CourseContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CourseContentFragment fragment = this.fragment;
        fragment.scrollToComponent(fragment.scrollTarget, true);
    }
}
