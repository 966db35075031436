/*
 * Adapts a Kotlin one-argument function into a click handler that opens the course "more" dialog
 * for a fragment's space and card, returning Unit as Kotlin callers expect.
 */
package course;

import com.syrino.android.features.course.screens.CourseContentFragment;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;
import com.syrino.android.ui.utils.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CourseMoreClickHandler implements Function1 {

    public final CourseContentFragment fragment;

    public CourseMoreClickHandler(CourseContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        CourseContentFragment fragment = this.fragment;
        // The argument must be an IconGutterModel or null, or the cast throws. The space and card
        // are read when the handler is called, not when it is built.
        IconGutterModel model = (IconGutterModel) value;
        DialogHelper.showCourseMoreDialog(fragment.space, fragment.card);
        return Unit.INSTANCE;
    }
}
