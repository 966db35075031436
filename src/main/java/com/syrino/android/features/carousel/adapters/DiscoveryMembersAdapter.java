/*
 * Feeds one discovery group's members into a horizontal strip and adds a trailing "more" item when
 * the group has more results. updateModels must run before any bind and does not notify, so the
 * owner refreshes the adapter afterwards. Each member item shows the avatar and a follow control
 * whose look follows the current user's follow state. The name label is shown only at
 * selectedPosition, and clicks go to listeners that receive this adapter.
 */
package com.syrino.android.features.carousel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.EditComponentAction;
import callbacks.MemberItemClickListener;

import com.syrino.android.R;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.json.SearchResultData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.data.DiscoveryGroup;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

import java.util.List;

import app.runnables.MemberFollowClickListener;

public class DiscoveryMembersAdapter extends RecyclerView.Adapter<DiscoveryMembersAdapter.ViewHolder> {

    public DiscoveryGroup group;
    public List<SearchResultData> results;
    /**
     * -1 matches no position, so no name label shows until another value is stored.
     */
    public int selectedPosition = -1;

    @Override
    public int getItemCount() {
        if (group == null) {
            return 0;
        }
        // For example, 5 results with more available give 6 items, the last being the more button.
        return group.hasMore() ? results.size() + 1 : results.size();
    }

    public void updateModels(DiscoveryGroup group) {
        // A null group is ignored and the previous data is kept.
        if (group == null) {
            return;
        }
        this.results = group.getItems();
        this.group = group;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.discovery_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The "more" slot exists only when the group has more and is always the last position.
        if (group.hasMore() && (position == getItemCount() - 1)) {
            ViewHelper.showViews(holder.moreButton);
            ViewHelper.removeViews(holder.avatarImageview, holder.nameLayout);
            holder.moreButton.setOnClickListener(new MemberFollowClickListener(this, 1));
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ViewHelper.getViewLayoutParams(holder.itemView);
            // The 10dp right margin reaches the last member only when there is no more button. The
            // explicit 0 for other items clears a margin a recycled view may still carry.
            int marginRight = position == getItemCount() - 1 ? ViewKt.resolveDimen(holder.itemView, R.dimen.pixel_10dp) : 0;
            params.setMargins(0, 0, marginRight, 0);
            holder.itemView.setLayoutParams(params);
            // nameLayout is shown here, but the selectedPosition check below decides whether it
            // stays.
            ViewHelper.showViews(holder.avatarImageview, holder.nameLayout);
            ViewHelper.removeViews(holder.moreButton);
            SearchResultData data = results.get(position);
            MemberData user = data.user;
            holder.nameTextView.setText(MemberUtil.getFullName(user));
            holder.avatarImageview.load(user.avatarUrl, true);
            holder.avatarImageview.setBorderOverlay(true);
            holder.avatarImageview.setBorderColor(ViewKt.resolveColor(holder.itemView, R.color.white_alpha60));
            User currentUser = User.current();
            RelativeLayout followLayout = holder.followLayout;
            // Looked up inside the follow layout on every bind rather than stored in the holder.
            CustomTextView followTextView = followLayout.findViewById(R.id.follow_textview);
            // The current user's own entry hides the follow control and drops the avatar border.
            if (currentUser.getId() == user.id) {
                holder.avatarImageview.setBorderWidth(0);
                followLayout.setVisibility(View.GONE);
            } else {
                followLayout.setVisibility(View.VISIBLE);
                // A followed member gets a 2dp white_alpha60 border, a filled grey_3 background
                // and "following" text. Otherwise the border is 0 and the outline background shows
                // "follow" text.
                if (currentUser.hasFollowedMember(user.id)) {
                    holder.avatarImageview.setBorderWidth(ViewKt.resolveDimen(holder.itemView, R.dimen.pixel_2dp));
                    followLayout.setBackgroundResource(R.drawable.rounded_rectangle_30dp_fill);
                    ColorPainter.paintBackground(followLayout, R.color.grey_3);
                    followTextView.setTextRes(R.string.following);
                    followTextView.setTextColorRes(R.color.grey_1);
                } else {
                    holder.avatarImageview.setBorderWidth(0);
                    followLayout.setBackgroundResource(R.drawable.rounded_rectangle_30dp);
                    followTextView.setTextRes(R.string.follow);
                    followTextView.setTextColorRes(R.color.grey_4);
                }
            }
            // Set even when the follow layout is hidden for the current user.
            followLayout.setOnClickListener(new EditComponentAction(this, currentUser, user));
            if (selectedPosition == position) {
                ViewHelper.showViews(holder.nameLayout);
            } else {
                ViewHelper.removeViews(holder.nameLayout);
            }
            // The position is fixed into the listener at bind time, so it stays current only while
            // items keep their positions.
            holder.itemView.setOnClickListener(new MemberItemClickListener(this, position, user));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout nameLayout;
        public final AsyncCircularImageView avatarImageview;
        public final ImageView moreButton;
        public final RelativeLayout followLayout;
        public final CustomTextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameLayout = itemView.findViewById(R.id.name_layout);
            nameTextView = itemView.findViewById(R.id.name_text_view);
            avatarImageview = itemView.findViewById(R.id.avatar_image_view);
            moreButton = itemView.findViewById(R.id.more_button);
            followLayout = itemView.findViewById(R.id.follow_layout);
        }
    }
}
