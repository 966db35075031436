/*
 * Asks whether to publish when some members will not be notified. showAppropriateDialog picks the
 * screen: with exactly one member it shows a SmallDialog whose cancel and post-anyway gutters
 * share one DispatchingConsumer keyed by a new request id. Otherwise it opens this fragment with
 * the list passed as an argument. The fragment lists each member with avatar, name and attribution
 * title, and reports FALSE from close or TRUE from postAnyway under its request id before
 * navigating back. Each path returns the request id the caller waits on.
 */
package com.syrino.android.features.content.posts.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.extensions.PersonThinDataKt;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

import app.dispatch5.CaseAction;

import gutters.CancelActionListener;

import java.util.ArrayList;
import java.util.List;

import app.activityresult.DispatchingConsumer;

import app.navigation.DisabledSpaces;
import app.navigation.SpaceContextAccess;

public class MembersNotMentionedPopup extends MBFragment implements DisableSpaceContext
{
    /**
     * Base for scroll directions: NO_VALUE - 1 is -1, which asks about scrolling up, and NO_VALUE
     * + 1 is 1, which asks about scrolling down.
     */
    public static final int NO_VALUE = 0;

    @BindView(R.id.title_textview) public CustomTextView mTitleText;
    @BindView(R.id.recyclerview) public MNRecyclerView mRecyclerView;
    @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;

    /**
     * The model is created for this fragment and wrapped by the component; the component is
     * attached to the top bar only in onCreateView.
     */
    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(titleModel);

    /**
     * Null until onCreateView reads the arguments; MemberAdapter reads it on every count and bind.
     */
    public List<MemberData> members;

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public OwnableSpace getPrimarySpaceContext()
    {
        return DisabledSpaces.disabledSpace(this);
    }

    @Override
    public boolean canScrollUp()
    {
        return mRecyclerView.canScrollVertically(NO_VALUE - 1);
    }

    @Override
    public boolean canScrollDown()
    {
        return mRecyclerView.canScrollVertically(NO_VALUE + 1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.members_not_mentioned_popup, container, false);
        // Binding must come before any @BindView field is read below.
        unbinder = ButterKnife.bind(this, view);
        // The key must match the one used by HackUtil.attachFragmentArg in showAppropriateDialog;
        // a missing argument gives an empty list, so the popup shows no rows.
        members = getArgumentSafe("members_list", new ArrayList<MemberData>());
        titleModel.configureFor(this)
                  .setColorStyle(0)
                  .markDirty();

        titleComponent.attachToFragment(this, mTopBarLayout);
        mTitleText.setTextRes(R.string.members_not_notify);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter is set only after members is assigned, so its first getItemCount never sees
        // null.
        mRecyclerView.setAdapter(new MemberAdapter());

        return view;
    }

    public static String showAppropriateDialog(ArrayList<MemberData> members)
    {
        // Exactly one member takes the dialog path; zero or two or more members open the full
        // popup, and a null list throws here.
        if (members.size() == 1)
        {
            String requestId = IdFactory.generate(MembersNotMentionedPopup.class);
            MBFragment currentFragment = FragmentNavigator.getCurrentFragment();

            // The current fragment is prepared for the result before the dialog appears; with no
            // current fragment this step is skipped and the id is still returned.
            if (currentFragment != null) currentFragment.prepareForFragmentResult(requestId);

            // Both gutters below share this dispatcher, so either button reports under the same
            // request id.
            DispatchingConsumer dispatcher = new DispatchingConsumer(requestId, 1);

            // The title fills the template with the only member's full name.
            new SmallDialog.SmallDialogBuilder().withTitle(MNString.fromStringRes(R.string.member_not_notify_template, MemberUtil.getFullName(members.get(0))))
                                    .withGutters(new ActionWithTitle(R.string.cancel, new CancelActionListener(dispatcher, 0)),
                                            new ActionWithTitle(R.string.post_anyway, new CaseAction(dispatcher, 2)))
                                    .show();
            return requestId;
        }

        MembersNotMentionedPopup popup = new MembersNotMentionedPopup();
        HackUtil.attachFragmentArg(popup, "members_list", members);
        // The fragment id comes from FragmentNavigator rather than IdFactory, unlike the dialog
        // path.
        return FragmentNavigator.showFragmentForResult(popup);
    }

    @OnClick(R.id.close_button)
    public void close()
    {
        // The result is posted before going back, while getRequestID still refers to this popup.
        postResult(getRequestID(), Boolean.FALSE);
        FragmentNavigator.handleBackPressed();
    }

    @OnClick(R.id.post_anyway_button)
    public void postAnyway()
    {
        postResult(getRequestID(), Boolean.TRUE);
        FragmentNavigator.handleBackPressed();
    }

    public final class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder>
    {
        @Override
        public int getItemCount()
        {
            return members.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder viewHolder, int position)
        {
            MemberData data = members.get(position);
            viewHolder.avatarImage.load(data.avatarUrl);
            viewHolder.nameText.setText(MemberUtil.getFullName(data));
            // The primary space is looked up on every bind from the current non-dialog fragment,
            // so rows show the attribution for whatever screen that is at bind time.
            viewHolder.segmentText.setText(PersonThinDataKt.getAttributionTitle(data, SpaceContextAccess.getPrimarySpaceFor(FragmentNavigator.getCurrentFragmentNonDialog())));
        }

        @NonNull
        @Override
        public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new MemberViewHolder(inflater.inflate(R.layout.mention_member_not_notify_item, parent, false));
        }

        public final class MemberViewHolder extends RecyclerView.ViewHolder
        {
            public final CustomTextView nameText;
            public final CustomTextView segmentText;
            public final AsyncCircularImageView avatarImage;
            public MemberViewHolder(View itemView)
            {
                super(itemView);

                nameText = itemView.findViewById(R.id.name_text);
                avatarImage = itemView.findViewById(R.id.avatar_image);
                segmentText = itemView.findViewById(R.id.segment_text);
            }
        }
    }
}
