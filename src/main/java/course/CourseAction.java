/*
 * Bundles three parameterless callbacks into one serializable MNAction that is chosen by an int
 * type. run forwards the instance to ActionDispatcher.dispatch for every type, and runThrows holds
 * the per-type work. In runThrows, type 2 and any unlisted value request a back press through
 * FragmentNavigator, while types 0 and 1 only read a fragment companion.
 */
package course;

import app.dispatch6.ActionDispatcher;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.course.screens.TableOfContentsFragment;
import com.syrino.android.features.profile.screens.BaseProfileFragment;
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment;

import java.io.Serializable;

public final class CourseAction implements MNAction, Serializable {

    public static final CourseAction TABLE_OF_CONTENTS = new CourseAction(0);
    public static final CourseAction PROFILE           = new CourseAction(1);
    public static final CourseAction CHECKLIST         = new CourseAction(2);

    /**
     * This is not range-checked: every value other than 0 and 1 takes the default branch of
     * runThrows, the same as CHECKLIST.
     */
    public final int type;

    public CourseAction(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // Each branch makes the same call, so the type makes no difference in run.
        switch (this.type) {
            case 0: {
                ActionDispatcher.dispatch(this);
                return;
            }
            case 1: {
                ActionDispatcher.dispatch(this);
                return;
            }
            default: {
                ActionDispatcher.dispatch(this);
                return;
            }
        }
    }

    @Override
    public final void runThrows() {
        switch (this.type) {
            case 0: {
                TableOfContentsFragment.Companion tocCompanion = TableOfContentsFragment.Companion;
                return;
            }
            case 1: {
                BaseProfileFragment.Companion profileCompanion = BaseProfileFragment.Companion;
                return;
            }
            default: {
                WelcomeChecklistFragment.Companion checklistCompanion = WelcomeChecklistFragment.Companion;
                FragmentNavigator.handleBackPressed();
                return;
            }
        }
    }
}
