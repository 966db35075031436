package expansion;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.content.shared.MemberListComponent;
import com.syrino.android.features.members.screens.SpaceMembersListFragment;

import java.io.Serializable;

import app.dispatch6.ConsumerDispatch;

/**
 * A member row was expanded: it becomes the one expanded row and the list is redrawn, which
 * collapses the row expanded before.
 */
public final class MemberExpandedListener implements MNConsumer<MemberListComponent>, Serializable {
    private final SpaceMembersListFragment fragment;
    private final int position;

    public MemberExpandedListener(SpaceMembersListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(MemberListComponent component) {
        ConsumerDispatch.acceptSafely(this, component);
    }

    @Override
    public void acceptThrows(MemberListComponent component) {
        fragment.expandedPosition = position;
        fragment.adapter.notifyDataSetChanged();
    }
}
