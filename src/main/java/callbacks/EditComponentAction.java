package callbacks;

import android.view.View;

import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter;

/**
 * Follow button of a member in a discovery strip. The follow state flips locally and the strip is
 * redrawn at once; if the request fails, the state flips back and the strip is redrawn again.
 */
public class EditComponentAction implements View.OnClickListener {

    private final DiscoveryMembersAdapter adapter;
    private final User currentUser;
    private final MemberData member;

    public EditComponentAction(DiscoveryMembersAdapter adapter, User currentUser, MemberData member) {
        this.adapter = adapter;
        this.currentUser = currentUser;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        final boolean wasFollowing = currentUser.hasFollowedMember(member.id);
        currentUser.toggleMemberFollow(member.id, !wasFollowing);
        adapter.notifyDataSetChanged();
        if (wasFollowing) {
            NetworkPresenter.unFollowUser(FragmentNavigator.getCurrentFragment(), member.id,
                    () -> { }, error -> revert(true));
        } else {
            NetworkPresenter.followUser(FragmentNavigator.getCurrentFragment(), member.id,
                    () -> { }, error -> revert(false));
        }
    }

    private void revert(boolean following) {
        currentUser.toggleMemberFollow(member.id, following);
        adapter.notifyDataSetChanged();
    }
}
