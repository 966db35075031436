/*
 * Renders a chat list row that carries a meeting card. bindMessage stores an MMMessageItem and
 * fills in the sender name, the unread and star markers, the meeting card panel, the reaction
 * labels, the pinned label and the sender avatar, looking up session and buddy data through the
 * messenger from PTApp. initViews runs from every constructor: it inflates the layout, caches the
 * child views and registers click handlers that read the messageItem field when an event fires, so
 * they act on whichever item was bound last. When the item is shown in the starred or other list,
 * setStarredMessage hides the normal title row and setOtherInfo builds a lazily inflated header in
 * its place.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMeet2ChatView extends AbsMessageView {
    /**
     * The child views below are looked up by id in initViews and stay null if the inflated layout
     * lacks that id; every use in this class checks them for null first.
     */
    @Nullable
    public AvatarView avatarView;

    @Nullable
    public TextView screenNameView;
    @Nullable
    public TextView newMessageView;
    @Nullable
    public ImageView starredView;
    @Nullable
    public MMMeetingCardInfoView meetingInfoPanel;
    @Nullable
    public ReactionLabelsView reactionLabelsView;
    @Nullable
    public TextView pinDescView;
    @Nullable
    public View extInfoPanel;

    /**
     * Set by inflating the messageHeader ViewStub on the first setOtherInfo call and null until
     * then; later calls only make it visible again.
     */
    @Nullable
    private LinearLayout headerView;
    /**
     * The normal title row; setStarredMessage shows it for plain chat rows and hides it when the
     * starred or other-list header is used instead.
     */
    @Nullable
    private ViewGroup titleLinearLayout;

    /**
     * Hidden by setOtherInfo, because the header it inflates carries its own avatar view.
     */
    @Nullable
    private ViewGroup avatarPanel;

    /**
     * Thread or reply-count description, filled in only by setOtherInfo; setStarredMessage hides
     * it for plain chat rows.
     */
    @Nullable
    private TextView starDescView;

    /**
     * The item bound last; it is assigned before bindMessage checks for null, so it can be null,
     * and the listeners from initViews then pass null on.
     */
    @Nullable
    public MMMessageItem messageItem;

    /**
     * Each constructor calls initViews right after super, so the child views and listeners exist
     * before the first bind.
     */
    public MessageMeet2ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MessageMeet2ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeet2ChatView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void bindMessage(MMMessageItem mmMessageItem, boolean isWithinSameMinute) {
        // Stored before the null checks, so a null item or one without meeting info still replaces
        // the previous item while leaving the views showing the old content.
        this.messageItem = mmMessageItem;
        if (messageItem == null || messageItem.getMeetingInfo() == null) {
            return;
        }
        Resources res = getResources();
        if (res == null) {
            return;
        }
        // Outgoing messages show the localized label for the current user instead of the sender's
        // screen name.
        if (mmMessageItem.isIncomingMessage()) {
            setScreenName(mmMessageItem.senderScreenName);
        } else {
            setScreenName(res.getString(us.zoom.videomeetings.R.string.zm_lbl_content_you));
        }

        // The unread marker comes from the chat session rather than from the item; without a
        // messenger or a matching session it stays hidden.
        boolean isMsgMarkedUnread = false;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession sessionById = zoomMessenger.getSessionById(mmMessageItem.sessionId);
            if (sessionById != null) {
                isMsgMarkedUnread = sessionById.isMessageMarkUnread(mmMessageItem.messageId);
            }
        }

        // The in-row star icon appears only for starred items outside the starred list; in that
        // list the header's star button shows the state instead.
        if (!mmMessageItem.showInStarredList && mmMessageItem.isStarred) {
            setImgStarred(View.VISIBLE);
        } else {
            setImgStarred(View.GONE);
        }

        if (isMsgMarkedUnread) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }

        if (meetingInfoPanel != null) {
            // The card is reset to a non-notes view and given the item before its summary is
            // filled.
            meetingInfoPanel.setIsMyNotes(false);
            meetingInfoPanel.setMmMessageItem(messageItem);
            meetingInfoPanel.setSummaryInfo(mmMessageItem.getMeetingInfo(), mmMessageItem.getMeetingCardData());
        }

        setReactionLabels(mmMessageItem);

        // updatePinnedLabel reads the messageItem field, so it must run after the assignment at
        // the top of this method.
        updatePinnedLabel();
        // The avatar lookup is skipped when isInEditMode reports a design-tool preview.
        if (!isInEditMode()) {
            String uid = mmMessageItem.senderJid;
            if (zoomMessenger != null) {
                ZoomBuddy buddy = null;
                // Labeled block: if the sender JID equals the current user's JID, break leaves
                // with the current user and skips getBuddyWithJID; otherwise the sender is looked
                // up by JID and may come back null.
                myself:
                {
                    ZoomBuddy myself = zoomMessenger.getMyself();
                    if (myself != null && uid != null && uid.equals(myself.getJid())) {
                        buddy = myself;
                        break myself;
                    }
                    buddy = zoomMessenger.getBuddyWithJID(uid);
                }

                // if necessary, initialize the address book item for the item
                if (mmMessageItem.addrBookItem == null && buddy != null) {
                    // Once set, addrBookItem stays on the item, so later binds of the same item
                    // reuse it instead of building it from the buddy again.
                    mmMessageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                }

                if (mmMessageItem.addrBookItem != null && avatarView != null) {
                    avatarView.show(mmMessageItem.addrBookItem.getAvatarParamsBuilder());
                }
            }
        }

        // Within the same minute the name becomes INVISIBLE rather than GONE, so it keeps its
        // space and the row height does not change between grouped messages.
        if (isWithinSameMinute) {
            if (screenNameView != null) {
                screenNameView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (screenNameView != null) {
                screenNameView.setVisibility(View.VISIBLE);
            }
        }

        // Runs late because in the starred or other list it may inflate the header and hide the
        // title row set up above.
        setStarredMessage(mmMessageItem);
        // The copy text is read from the panel only after setSummaryInfo above has filled it.
        if (meetingInfoPanel != null) {
            mmMessageItem.setCopyString(meetingInfoPanel.getCopyString());
        }
    }

    /**
     * Builds the header used in starred and other lists: avatar, sender title, time, star button,
     * posting context and more-options button. It returns before touching the header when there is
     * no messenger or current user, and after inflating it when the session is missing, leaving
     * the header's contents unset.
     */
    private void setOtherInfo(MMMessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        // Starts as the current-user label when the JIDs match, otherwise the sender's screen
        // name; the isSentByMe check further down can override it.
        String sender = ZmStringUtils.isSameString(myself.getJid(), messageItem.senderJid) ?
                getContext().getString(R.string.zm_lbl_content_you) :
                messageItem.senderScreenName;

        if (starDescView != null) {
            // Thread origin takes precedence over the reply count; for example commentCount 3
            // selects the plural form for quantity 3 and fills in 3.
            if (messageItem.isFromThread) {
                starDescView.setText(R.string.zm_lbl_from_thread_88133);
                starDescView.setVisibility(VISIBLE);
            } else if (messageItem.commentCount > 0) {
                starDescView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.commentCount, (int) messageItem.commentCount));
                starDescView.setVisibility(VISIBLE);
            } else {
                starDescView.setVisibility(GONE);
            }
        }

        // ViewStub.inflate replaces the stub in the hierarchy, so only the first call can find it;
        // later calls reuse headerView and just make it visible.
        if (headerView == null) {
            ViewStub viewStub = (ViewStub)findViewById(R.id.messageHeader);
            if (viewStub != null) {
                headerView = (LinearLayout)viewStub.inflate();
            }
        } else {
            headerView.setVisibility(VISIBLE);
        }
        if (avatarPanel != null) {
            avatarPanel.setVisibility(GONE);
        }
        if (headerView == null) {
            return;
        }
        // txtTitle, txtTime, btnStarred and btnMoreOpts are used below without null checks, so the
        // header layout must contain all of them.
        final AvatarView avatarView = (AvatarView)headerView.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = (ZMEllipsisTextView)headerView.findViewById(R.id.txtTitle);
        ZMEllipsisTextView txtTime = (ZMEllipsisTextView)headerView.findViewById(R.id.txtTime);
        ImageButton btnStarred = (ImageButton)headerView.findViewById(R.id.btnStarred);
        TextView postBy = (TextView)headerView.findViewById(R.id.prefix_posted_by);
        View imgMeeting = headerView.findViewById(R.id.imgMeeting);

        ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
        if (sessionById == null) {
            return;
        }
        boolean isGroup = sessionById.isGroup();

        // The variable myself is reused here: it stays the current user when the sender is this
        // user, and otherwise becomes the sender's buddy, which can be null.
        String sAvatarUserId = messageItem.senderJid;
        if (sAvatarUserId == null || !sAvatarUserId.equals(myself.getJid())) {
            myself = zoomMessenger.getBuddyWithJID(sAvatarUserId);
        }

        // if necessary, initialize the address book item for the item
        if (messageItem.addrBookItem == null && myself != null) {
            messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(myself);
        }

        if (messageItem.addrBookItem != null && avatarView != null) {
            avatarView.show(messageItem.addrBookItem.getAvatarParamsBuilder());
        }

        if (messageItem.isSentByMe()) {

            sender = getContext().getString(R.string.zm_lbl_content_you);
        }

        // Group sessions, or items without showPostInfo, wrap the sender in the meeting-to-chat
        // post format; other items show the sender alone.
        txtTitle.setText((isGroup || !messageItem.showPostInfo) ?
                getContext().getString(R.string.zm_lbl_meeting2chat_post_meeting_218634, sender) : sender);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime));

        if (imgMeeting != null) {
            imgMeeting.setVisibility(View.VISIBLE);
        }

        // The icon and its accessibility description start from the item's current starred state.
        if (messageItem.isStarred) {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }

        // The handler flips the icon based on the captured item's isStarred and then notifies the
        // star listener; it does not change isStarred itself.
        btnStarred.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (messageItem.isStarred) {
                    ((ImageButton)v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton)v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }
                OnClickStarListener listener = getOnClickStarListener();
                if (listener != null) {
                    listener.onClickStar(messageItem);
                }
            }
        });

        // Posting context: one-to-one items show the posted-by prefix, while group items hide it
        // and replace the time line with a posted-in text naming the group.
        if (messageItem.showPostInfo) {
            if (!messageItem.isGroupMessage) {
                if (postBy != null) {
                    postBy.setVisibility(View.VISIBLE);
                }
            } else {
                if (postBy != null) {
                    postBy.setVisibility(View.GONE);
                }
                ZoomGroup sessionGroup = sessionById.getSessionGroup();
                if (sessionGroup != null) {
                    IMProtos.MucNameList nameList = sessionGroup.getChatTopicDisplayNameList(true, 3);
                    if (nameList != null && nameList.getMembersCount() > 0) {
                        // The format keeps a literal %s so setChatTopicEllipsisText can put the
                        // ellipsized member names there; the total passed is listed members plus
                        // getCountOther.
                        String strFormat = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime), "%s");
                        txtTime.setChatTopicEllipsisText(nameList.getMembersList(), nameList.getMembersCount() + nameList.getCountOther(), false, strFormat);
                    } else {
                        // Without a usable name list, the group name fills the posted-in text
                        // instead.
                        txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime), sessionGroup.getGroupName()));
                    }
                }
            }
        }

        // The more-options button is wired on every call, and its listener gets the item captured
        // by this call.
        View mMoreOpBtn = headerView.findViewById(R.id.btnMoreOpts);
        mMoreOpBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (listener != null) {
                    listener.onClickMoreOptions(messageItem);
                }
            }
        });
    }

    /**
     * Listeners registered here read the messageItem field when an event fires, so they do not
     * need re-registering on each bind, and long clicks return false when no listener is set.
     */
    public void initViews() {
        inflateLayout();
        avatarView = (AvatarView)findViewById(R.id.avatarView);
        this.screenNameView = (TextView)findViewById(R.id.txtScreenName);
        newMessageView = (TextView)findViewById(R.id.newMessage);
        starredView = (ImageView)findViewById(R.id.zm_mm_starred);
        meetingInfoPanel = (MMMeetingCardInfoView)findViewById(R.id.panelMeetingInfo);
        reactionLabelsView = (ReactionLabelsView) findViewById(R.id.reaction_labels_view);
        pinDescView = (TextView) findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        if (meetingInfoPanel != null) {
            meetingInfoPanel.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }
                    return false;
                }
            });
            meetingInfoPanel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickMessageListener listener = getOnClickMessageListener();
                    if (listener != null) {
                        listener.onClickMessage(messageItem);
                    }
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickAvatarListener listener = getOnClickAvatarListener();
                    if (listener != null) {
                        listener.onClickAvatar(messageItem);
                    }
                }
            });
            avatarView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
                    if (listener != null) {
                        return listener.onLongClickAvatar(messageItem);
                    }
                    return false;
                }
            });
        }

        avatarPanel = (ViewGroup)findViewById(R.id.panelAvatar);
        starDescView = (TextView)findViewById(R.id.txtStarDes);

        titleLinearLayout = (ViewGroup)findViewById(R.id.zm_message_list_item_title_linear);
    }

    /**
     * Adds the row layout as children of this view; it runs from the constructors by way of
     * initViews.
     */
    public void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_meet2chat_item, this);
    }

    /**
     * Returns the on-screen bounds of the row with the reaction labels cut off the bottom. For
     * example, with labels 40 px tall and 4 dp converting to 8 px, 40 + 8 * 2 = 56 px is taken off
     * the height.
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        boolean hasReactionLabels = false;
        int topReactionLabelsHeight = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
            hasReactionLabels = true;
        }

        if (hasReactionLabels) {
            topReactionLabelsHeight = reactionLabelsView.getHeight() + ZmUIUtils.dip2px(getContext(), 4.0f) * 2;
        }

        return new Rect(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight() - topReactionLabelsHeight - 0);
    }

    /**
     * A null name leaves the previous text in place, which matters when recycled rows are rebound.
     */
    public void setScreenName(@Nullable String screenName) {
        if (screenName != null && screenNameView != null) {
            screenNameView.setText(screenName);
        }
    }

    public void setImgStarred(int visibility) {
        if (starredView != null) {
            starredView.setVisibility(visibility);
        }
    }

    public void setNewMessage(int visibility) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visibility);
        }
    }

    /**
     * Plain chat rows show the title row and hide the star description; starred or other-list rows
     * hide the title row and get the header from setOtherInfo.
     */
    public void setStarredMessage(@NonNull MMMessageItem mmMessageItem) {
        if (!mmMessageItem.showInStarredList && !mmMessageItem.showInOtherList) {
            if (titleLinearLayout != null) {
                titleLinearLayout.setVisibility(View.VISIBLE);
            }
            if (starDescView != null) {
                starDescView.setVisibility(View.GONE);
            }
        } else {
            if (titleLinearLayout != null) {
                titleLinearLayout.setVisibility(View.GONE);
            }

            setOtherInfo(mmMessageItem);
        }
    }

    public void setReactionLabels(MMMessageItem messageItem) {
        if (messageItem == null) {
            return;
        }

        if (reactionLabelsView != null) {
            // In plain chat rows setLabels receives the item and the reaction-label listener; in
            // starred or other lists the labels are hidden.
            if (!messageItem.showInStarredList && !messageItem.showInOtherList) {
                reactionLabelsView.setLabels(messageItem, getOnClickReactionLabelListener());
            } else {
                reactionLabelsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows who pinned the message: a self label when the pinner is the current user, the pinner's
     * screen name when the buddy is found, and otherwise hidden. Early returns skip the margin
     * update at the end.
     */
    private void updatePinnedLabel() {
        if (messageItem == null || pinDescView == null || extInfoPanel == null) {
            return;
        }
        if (!messageItem.isPinned || ZmStringUtils.isEmptyOrSpace(messageItem.pinnerJid)) {
            pinDescView.setVisibility(GONE);
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            pinDescView.setVisibility(View.GONE);
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            pinDescView.setVisibility(View.GONE);
            return;
        }
        if (messageItem.pinnerJid.equals(myself.getJid())) {
            pinDescView.setVisibility(View.VISIBLE);
            pinDescView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
            if (buddy != null) {
                pinDescView.setVisibility(View.VISIBLE);
                pinDescView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName()));
            } else {
                pinDescView.setVisibility(View.GONE);
            }
        }
        // The cast requires extInfoPanel's parent to give it LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
        if (layoutParams != null) {
            // Starred and other-list rows use the smaller left margin; plain chat rows use the
            // large one.
            layoutParams.leftMargin = (int) getResources().getDimension(messageItem.showInOtherList || messageItem.showInStarredList ? us.zoom.videomeetings.R.dimen.zm_margin_smaller_size : us.zoom.videomeetings.R.dimen.zm_margin_large_size);
            extInfoPanel.setLayoutParams(layoutParams);
        }
    }

    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * Binds with isWithinSameMinute false, so the screen name is always made visible.
     */
    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        bindMessage(messageItem, false);
    }
}
