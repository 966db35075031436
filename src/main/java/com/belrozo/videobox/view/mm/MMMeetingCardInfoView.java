/*
 * Shows a meeting summary card inside a chat message: a title, a start–end time, a row of member
 * avatars with a "+N" overflow label, and optional recording and chat entries. Callers set the
 * message item first and then call setSummaryInfo, which runs refreshViews to fill the texts and
 * visibilities and to move the current user near the front of the member list. The avatar row is
 * built later, in onMeasure, because how many avatars fit depends on the measured width of the
 * members panel. The card info object is stored as that panel's tag, so a card that has not
 * changed is not rebuilt on later measure passes.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class MMMeetingCardInfoView extends LinearLayout implements View.OnClickListener {
    
    private static final String TAG = "MMMeetingCardInfoView";
    
    @Nullable
    private TextView titleView;
    @Nullable
    private TextView timeView;
    @Nullable
    private LinearLayout membersPanel;
    @Nullable
    private TextView moreCountView;
    @Nullable
    private TextView recordView;
    @Nullable
    private LinearLayout avatarsPanel;
    @Nullable
    private TextView chatView;

    /**
     * Supplies the chat type for the title fallback, the sender for member reordering, and the
     * file fields for openRecording; while it is null, those steps are skipped.
     */
    @Nullable
    private MMMessageItem messageItem;
    /**
     * The card being shown. moveSelfToFront reorders its members list in place, so the order seen
     * by other holders of this object changes too.
     */
    @Nullable
    private MMMessageItem.CardInfo summaryInfo;

    @Nullable
    private Runnable pendingRunnable;
    private int mode;

    @Nullable
    private View dividerView;

    /**
     * When false, the recording and chat entries stay visible but are disabled, so clicks on them
     * do nothing.
     */
    private boolean linkClickable = true;

    /**
     * Gates the members panel, the recording and chat entries and the divider; while false, all of
     * them are hidden.
     */
    private boolean cardVisible = true;

    /**
     * When true, moveSelfToFront leaves the member order unchanged.
     */
    private boolean isMyNotes = false;

    public MMMeetingCardInfoView(Context context) {
        super(context);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, AttributeSet attrs, int defStyleAttr,
                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void setIsMyNotes(boolean isMyNotes) {
        this.isMyNotes = isMyNotes;
    }

    public void setLinkClickable(boolean linkClickable) {
        this.linkClickable = linkClickable;
    }

    public void setMmMessageItem(@NonNull MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }
    
    /**
     * Set the message item before calling this: refreshViews reads it for the title fallback and
     * the member reordering, and skips both while it is null.
     */
    public void setSummaryInfo(@Nullable MMMessageItem.CardInfo summaryInfo, int mode) {
        this.summaryInfo = summaryInfo;
        this.mode = mode;
        refreshViews();
    }
    
    /**
     * Does nothing but log while no card info is set. The avatars are not built here; they are
     * built in onMeasure once the members panel has a width.
     */
    public void refreshViews() {
        if (summaryInfo == null) {
            ZMLog.w(TAG, "setMeetCardSummaryInfo MeetCardSummaryInfo empty");
            return;
        }

        if (titleView != null) {
            String title = summaryInfo.title;
            // An empty card title is replaced by a generated one only when the messenger is
            // available. For any chat type other than the two handled below, the empty title is
            // kept.
            if (ZmStringUtils.isEmptyOrNull(title) && messageItem != null) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    // 4: group chat, 5: one-to-one chat
                    switch (messageItem.getChatType()) {
                        case 4:
                            ZoomGroup group = zoomMessenger.getGroupById(summaryInfo.groupId);
                            // If the group is not known locally, the name stored in the card is
                            // used instead. The one-to-one case below does the same with the
                            // buddy's screen name.
                            String groupDisplayName = group == null ? summaryInfo.name
                                    : group.getGroupDisplayName(getContext());
                            title = getResources().getString(R.string.zm_lbl_meeting2chat_title_group_218634, groupDisplayName);
                            break;
                        case 5:
                            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(summaryInfo.jid);
                            String buddyName = buddy == null ? summaryInfo.name : buddy.getScreenName();
                            title = getResources().getString(R.string.zm_lbl_meeting2chat_title_11_218634, buddyName);
                            break;
                    }
                }
            }

            titleView.setText(title);
        }

        if (timeView != null) {
            // The start time and the end time go through different formatters, so the two halves
            // of the range can differ in style.
            String timeString = ZmTimeUtils.formatStyleV2(getContext(), summaryInfo.startTime);
            String endTimeString = ZmTimeUtils.formatTime(getContext(), summaryInfo.endTime);
            
            timeView.setText(timeString + " - " + endTimeString);
        }

        // The panel stays hidden for a null or empty member list, and updateAvatars returns early
        // while the panel is not shown.
        if (membersPanel != null) {
            membersPanel.setVisibility(cardVisible
                    && !ZmCollectionsUtils.isCollectionEmpty(summaryInfo.members)
                    ? VISIBLE : GONE);
        }
        
        if (recordView != null) {
            //update record status
            if (cardVisible && summaryInfo.hasRecording) {
                recordView.setVisibility(VISIBLE);
                // The entry is shown whenever the card has a recording; linkClickable only decides
                // whether it reacts to clicks.
                recordView.setEnabled(linkClickable);
            } else {
                recordView.setVisibility(GONE);
            }
        }
        
        if (chatView != null) {
            if (cardVisible && summaryInfo.hasChat) {
                chatView.setVisibility(VISIBLE);
                chatView.setEnabled(linkClickable);
            } else {
                chatView.setVisibility(GONE);
            }
        }
        
        if (dividerView != null) {
            if (cardVisible) {
                dividerView.setVisibility(VISIBLE);
            } else {
                dividerView.setVisibility(GONE);
            }
        }
        // This runs after the visibilities are set and before the next measure pass, so
        // updateAvatars draws the reordered list.
        moveSelfToFront();
    }
    
    /**
     * Refreshes right away so that the recording and chat entries that are already visible become
     * disabled.
     */
    public void disableLinks() {
        linkClickable = false;
        refreshViews();
    }
    
    
    /**
     * Builds the text from what is on screen rather than from the card data. It returns an empty
     * string if either the title view or the time view is missing, and adds the recording and chat
     * lines only while they are visible.
     */
    public String getCopyString() {
        if (titleView == null || timeView == null) {
            return "";
        }
        
        StringBuilder sb = new StringBuilder();
        
        sb.append(titleView.getText().toString());
        sb.append("\n");
        sb.append(timeView.getText().toString());
        if (recordView != null && recordView.getVisibility() == VISIBLE) {
            sb.append("\n");
            sb.append(recordView.getText().toString());
        }
        if (chatView != null && chatView.getVisibility() == VISIBLE) {
            sb.append("\n");
            sb.append(chatView.getText().toString());
        }

        return sb.toString();
    }

    private void openRecording() {
        // Only works when the view is hosted directly by a ZMActivity; with any other context, or
        // without a message item, nothing happens.
        if (messageItem != null && getContext() instanceof ZMActivity) {
            MMContentFileViewerFragment.openFileViewer((ZMActivity) getContext(),
                    messageItem.fileId,
                    messageItem.fileName,
                    messageItem.fileUrl,
                    0L,
                    null, 0);
        }
    }

    private void openLink() {
        // A missing card or an empty link is ignored, so no URL intent is fired.
        if (summaryInfo == null || ZmStringUtils.isEmptyOrNull(summaryInfo.link)) {
            return;
        }

        ZmIntentUtils.openURL(this.getContext(), summaryInfo.link);
    }
    @Override
    public void onClick(View v) {
        if (v == recordView) {
            openLink();
        } else if (v == chatView) {
            openRecording();
        }
    }

    /**
     * Every child lookup may return null, which is why each field is nullable and checked before
     * use. Click handling is attached only to views that were found.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_meeting_info_card, this);
        
        titleView = findViewById(R.id.txtMeetingTitle);
        timeView = findViewById(R.id.txtMeetingTime);
        
        membersPanel = findViewById(R.id.panelMembers);
        moreCountView = findViewById(R.id.txtMoreCount);
        
        recordView = findViewById(R.id.txtMeetingRecord);
        
        avatarsPanel = findViewById(R.id.panelAvatars);
        
        chatView = findViewById(R.id.txtMeetingChat);
        dividerView = findViewById(R.id.dividerLine);
        
        if(recordView != null){
            recordView.setOnClickListener(this);
        }
        
        if(chatView != null){
            chatView.setOnClickListener(this);
        }
    }

    /**
     * Needs at least three members, the messenger, and the current user's JID; any missing piece
     * leaves the order unchanged. Indexes 0 and 1 are never searched, so the current user is never
     * moved from there.
     */
    private void moveSelfToFront() {
        if (messageItem == null || summaryInfo == null
                || summaryInfo.members == null || summaryInfo.members.size() < 3) {
            return;
        }

        if (isMyNotes) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
        if (zoomBuddy == null) {
            return;
        }
        String selfJid = zoomBuddy.getJid();
        if (ZmStringUtils.isEmptyOrNull(selfJid)) {
            return;
        }

        // If the message sender is first in the list, the current user goes right after the
        // sender; otherwise the user goes to the front.
        int selfIndex = 0;
        if (ZmStringUtils.isSameStringForNotAllowNull(messageItem.senderJid, summaryInfo.members.get(0).jid)) {
            selfIndex = 1;
        } else {
            selfIndex = 0;
        }

        // Example: the sender is A and the list is [A, B, C, me]. "me" is found at index 3,
        // removed, and inserted at index 1, which gives [A, me, B, C].
        for (int i = 2; i < summaryInfo.members.size(); ++i) {
            if (selfJid.equals(summaryInfo.members.get(i).jid)) {
                MMMessageItem.MeetingCardMember member = summaryInfo.members.remove(i);
                summaryInfo.members.add(selfIndex, member);
                break;
            }
        }
    }

    /**
     * Works out how many avatars fit across the members panel, lowers that count until the "+N"
     * label also fits, then reuses or creates avatar views and updates the label. It returns early
     * if the panel is hidden, has no measured width yet, or the card has no members.
     */
    private void updateAvatars() {
        if (avatarsPanel == null || membersPanel == null || !membersPanel.isShown()
                || summaryInfo == null || ZmCollectionsUtils.isCollectionEmpty(summaryInfo.members)) {
            return;
        }


        int listWidth = membersPanel.getMeasuredWidth();
        if (listWidth <= 0) {
            return;
        }

        // Each avatar takes 28dp of row width: 24dp of size plus a 4dp right margin, set below.
        int avatarSize = ZmUIUtils.dip2px(getContext(), 28);
        int measureCount = listWidth / avatarSize;
        // When the width could hold more avatars than there are members, one slot is given up.
        if (measureCount > summaryInfo.members.size()) {
            measureCount -=  1;
        }

        // The count is capped at 10 and at the number of members. Example at density 1: a width of
        // 200px gives 7 slots; with 5 members that becomes 6, then min(6, 5) = 5.
        measureCount = Math.min(measureCount, Math.min(10, summaryInfo.members.size()));
        
        // A totalCount of 0 means the card did not report a total, so the size of the member list
        // is used instead.
        int totalCount = summaryInfo.totalCount == 0 ? summaryInfo.members.size() : summaryInfo.totalCount;
        
        int remainingCount = totalCount - measureCount;
        
        if (moreCountView != null && moreCountView.getPaint() != null) {
            // Example at density 1: the width is 280px, 10 avatars fit, there are 12 members and
            // totalCount is 20. If "+10" measures 24px, the label needs 40px. 280+40 and 252+40
            // are both too wide, but 224+40 fits, so two avatars are dropped and 8 remain.
            float measuredMoreCountLen = moreCountView.getPaint().measureText("+" + remainingCount)
                    + ZmUIUtils.dip2px(getContext(), 16);
            // drop avatars until the "+N" label fits into the row
            int offsetCount = 0;
            while (measureCount * avatarSize + measuredMoreCountLen - offsetCount * avatarSize > listWidth) {
                offsetCount++;
            }
            measureCount -= offsetCount;
        }

        // Skips rebuilding when the same card object was drawn last time and the child count
        // matches. Hidden children are kept for reuse, so the child count can be larger than the
        // number shown.
        if (membersPanel.getTag() == summaryInfo
                && avatarsPanel.getChildCount() == measureCount) {
            return;
        }

        // Hides every existing avatar first; the loop below shows only the first measureCount of
        // them again.
        for (int i = 0; i < avatarsPanel.getChildCount(); ++i) {
            avatarsPanel.getChildAt(i).setVisibility(GONE);
        }

        int size = ZmUIUtils.dip2px(getContext(), 24);
        for (int i = 0; i < measureCount; ++i) {
            AvatarView avatarView;
            // New AvatarViews are created only when there are no hidden children left to reuse.
            if (avatarsPanel.getChildCount() <= i) {
                avatarView = new AvatarView(getContext());
                LayoutParams params = new LayoutParams(size, size);
                params.rightMargin = ZmUIUtils.dip2px(getContext(), 4);
                avatarsPanel.addView(avatarView, params);
            } else {
                avatarView = (AvatarView) avatarsPanel.getChildAt(i);
                avatarView.setVisibility(VISIBLE);
            }

            MMMessageItem.MeetingCardMember member = summaryInfo.members.get(i);

            // Address-book data for the member's JID is used first. The card's own avatar URL and
            // name are used only when the member has no JID or the JID is not in the address book.
            AvatarView.AvatarParams params = null;
            if (!ZmStringUtils.isEmptyOrNull(member.jid)) {
                IMAddrBookItem buddyIIMAddrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(member.jid);
                if (buddyIIMAddrBookItem != null) {
                    params = buddyIIMAddrBookItem.getAvatarParamsBuilder();
                }
            }

            if (params == null) {
                params = new AvatarView.AvatarParams();
                params.setAvatarUrl(member.avatarUrl);
                // Members without a JID get a fixed deactivated colour; members with a JID get a
                // colour based on that JID.
                if (ZmStringUtils.isEmptyOrNull(member.jid)) {
                    params.setName(member.name,
                            ContextCompat.getColor(getContext(), R.color.zm_v2_avatar_deactivated));
                } else {
                    params.setName(member.name, member.jid);
                }
            }
            avatarView.setAvatarParams(params);
        }

        // Records which card this row was drawn for, so the check above can skip work on later
        // measure passes.
        membersPanel.setTag(summaryInfo);

        if (moreCountView != null) {
            // This count is recomputed after the reduction, so it can be larger than the remainder
            // used to size the label. In the example above, it shows "+12".
            int countAfterUpdateAvatar = totalCount - measureCount;
            if (countAfterUpdateAvatar > 0) {
                moreCountView.setText("+" + countAfterUpdateAvatar);
                moreCountView.setVisibility(VISIBLE);
            } else {
                moreCountView.setVisibility(GONE);
            }
        }
    }

    /**
     * Avatars are laid out after the normal measure because updateAvatars reads the members
     * panel's measured width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateAvatars();
    }
}
