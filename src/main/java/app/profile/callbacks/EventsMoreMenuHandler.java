/*
 * Function1 taking an IconGutterModel that opens the profile events more-menu for the person held
 * by its member events list fragment.
 */
package app.profile.callbacks;

import com.syrino.android.features.profile.screens.MemberEventsListFragment;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventsMoreMenuHandler implements Function1 {
    /**
     * The fragment itself is kept rather than its person, so the menu uses whatever person the
     * fragment holds at click time.
     */
    public final MemberEventsListFragment fragment;

    @Override
    public final Object invoke(Object o) {
        MemberEventsListFragment fragment = this.fragment;
        // Any argument that is not an IconGutterModel throws ClassCastException here.
        IconGutterModel model = (IconGutterModel) o;
        // Opens the menu on the fragment's person; the clicked model is cast but not used.
        DialogUtil.showProfileEventsListMoreMenu(fragment.person);
        return Unit.INSTANCE;
    }

    public EventsMoreMenuHandler(MemberEventsListFragment fragment) {
        this.fragment = fragment;
    }
}
