package app.tasks3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrino.android.features.members.screens.SpaceMembersListFragment;

/**
 * Pull-to-refresh of a space's member list: the list adapter starts over from its first page.
 */
public final class MemberListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final SpaceMembersListFragment fragment;

    public MemberListRefreshListener(SpaceMembersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.refresh();
    }
}
