package callbacks;

import android.view.View;

import com.syrino.android.data.json.MemberData;
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter;
import com.syrino.android.features.profile.screens.ProfileFragment;

/**
 * Tap on a member avatar in a discovery strip. The first tap selects the member, which shows its
 * name label; a tap on the member already selected opens their profile.
 */
public class MemberItemClickListener implements View.OnClickListener {

    private final DiscoveryMembersAdapter adapter;
    private final int position;
    private final MemberData member;

    public MemberItemClickListener(DiscoveryMembersAdapter adapter, int position, MemberData member) {
        this.adapter = adapter;
        this.position = position;
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedPosition == position) {
            ProfileFragment.createForUser(member.id).show();
            return;
        }
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        adapter.notifyItemChanged(position);
    }
}
