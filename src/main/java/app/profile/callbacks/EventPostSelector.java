/*
 * Checklist-item callback bound to one event. Invoking it selects that event's post by id, at the
 * index of the event's current instance, with the spinner on, and the chain is started by go().
 */
package app.profile.callbacks;

import com.syrino.android.data.models.Event;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventPostSelector implements Function1 {
    public final Event event;

    @Override
    public final Object invoke(Object o) {
        Event event = this.event;
        // The argument must be a ChecklistItemModel or this cast throws ClassCastException.
        ChecklistItemModel model = (ChecklistItemModel) o;
        ContentController.selectPostId(event.getId()).withInstanceIndex(event.getCurrentInstance().index).withSpinner(true).go();
        return Unit.INSTANCE;
    }

    public EventPostSelector(Event event) {
        this.event = event;
    }
}
