/*
 * Renders a meeting-card message as a list row. It fills in the unread and starred badges, the
 * card summary, an action description and the post and view buttons from the bound message item
 * and the messenger held by PTApp. The constructors inflate the layout and cache the child views
 * through initViews; setMessageItem or updateMessageItem then rebinds everything.
 * setStarredMessage switches between the plain title row and a header row that is inflated on
 * first use, for items shown in a starred list or with header info. Clicks go through onClick to
 * post the card, open the anchored chat or broadcast a close event, and each acts on whichever
 * item was bound last.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.MMThreadsFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.proguard.MeetingCardCloseEvent;
import us.zoom.videomeetings.R;

/**
 * One onClick serves the post, view and close buttons and tells them apart by view id.
 */
public class MessageMeet2ChatMyNotesView extends AbsMessageView implements View.OnClickListener {
    /**
     * Set by every updateMessageItem call, even when the rest of the binding is skipped, and read
     * by all click handlers and the long-press menu; null before the first binding.
     */
    @Nullable
    public MMMessageItem messageItem;

    /**
     * These children are looked up in initViews and may be null if the inflated layout lacks the
     * id, so each use checks for null first.
     */
    @Nullable
    public AvatarView avatarView;

    @Nullable
    public TextView newMessageView;

    @Nullable
    public ImageView starredImageView;

    @Nullable
    public MMMeetingCardInfoView meetingCardInfoView;

    @Nullable
    public Button postButton;

    @Nullable
    public Button viewButton;

    @Nullable
    public TextView actionDescView;

    @Nullable
    public View closeButton;

    /**
     * Inflated from a ViewStub only when setOtherInfo first needs it; after that it is shown or
     * hidden by visibility instead of being inflated again.
     */
    @Nullable
    private LinearLayout headerLayout;
    /**
     * Default title row, hidden whenever the header row is in use.
     */
    @Nullable
    private ViewGroup titleLayout;

    /**
     * Every constructor inflates and wires the children at once, so the view is ready before any
     * item is bound.
     */
    public MessageMeet2ChatMyNotesView(Context context) {
        super(context);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem){
        // Delegates to updateMessageItem with isRefresh set to false.
        updateMessageItem(messageItem, false);
    }

    public void inflateLayout() {
        // Inflates with this view as the root, so findViewById on this view reaches the layout's
        // children.
        View.inflate(getContext(), R.layout.zm_message_meet2chat_mynotes_item, this);
    }

    public void initViews() {
        // Must run before the lookups below, which find nothing until the layout is attached.
        inflateLayout();

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        newMessageView = (TextView) findViewById(R.id.newMessage);
        starredImageView = (ImageView) findViewById(R.id.zm_mm_starred);
        meetingCardInfoView = (MMMeetingCardInfoView) findViewById(R.id.panelMeetingInfo);
        postButton = (Button) findViewById(R.id.btnPost);
        viewButton = (Button) findViewById(R.id.btnView);
        actionDescView = (TextView) findViewById(R.id.txtActionDes);
        closeButton = findViewById(R.id.btnClose);

        if (avatarView != null) {
            // The row avatar is a fixed drawable rather than the sender's picture, and it is
            // loaded only once here.
            AvatarView.AvatarParams params = new AvatarView.AvatarParams();
            params.setResource(R.drawable.zm_ic_meeting2chat_avatar, null);
            avatarView.loadAvatar(params);
        }

        if (postButton != null) {
            postButton.setOnClickListener(this);
        }
        if (viewButton != null) {
            viewButton.setOnClickListener(this);
        }

        if (meetingCardInfoView != null) {
            meetingCardInfoView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns false when no context-menu listener is set, so the long press is not
                    // consumed.
                    ContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                    return onShowContextMenuListener != null
                            && onShowContextMenuListener.onShowContextMenu(v, messageItem);
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        titleLayout = (ViewGroup) findViewById(R.id.zm_message_list_item_title_linear);
    }

    @Override
    public void updateMessageItem(MMMessageItem messageItem, boolean isRefresh) {
        // Stored before the early returns, so the click handlers see the new item even when its
        // card info is missing and nothing else is refreshed.
        this.messageItem = messageItem;
        if (this.messageItem == null || this.messageItem.getMeetingCardInfo() == null) {
            return;
        }
        MMMessageItem.CardInfo card = this.messageItem.getMeetingCardInfo();
        Resources res = getResources();
        if (res == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // The unread dot depends on the session named by the item's own sessionId; if that session
        // is not found, the dot is hidden.
        ZoomChatSession sessionById = zoomMessenger
                .getSessionById(messageItem.sessionId);
        boolean isContainMessage = false;
        if (sessionById != null) {
            isContainMessage = sessionById.isMessageMarkUnread(this.messageItem.messageGuid);
        }
        // The small star shows only for a starred item that is not being shown in the starred
        // list; in that list the header's star button from setOtherInfo takes its place.
        boolean isStarred = this.messageItem.inStarredList;
        // 如果有（展示书签图标）
        if (!isStarred) {
            if (this.messageItem.starred) {
                setImgStarred(View.VISIBLE);
            } else {
                setImgStarred(View.GONE);
            }
        } else {
            setImgStarred(View.GONE);
        }

        if (isContainMessage) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }
        int type = messageItem.getMeetingCardType();
        // The card panel gets the my-notes flag and the item, then the summary for this card type.
        if (meetingCardInfoView != null) {
            meetingCardInfoView.setIsMyNotes(true);
            meetingCardInfoView.setMmMessageItem(this.messageItem);
            meetingCardInfoView.setSummaryInfo(card, type);
        }
        String sessionId = null;
        // The title comes from the anchor's session, which is the chat the card points to, not the
        // session holding this message.
        MMMessageItem.AnchorInfo anchorInfo = this.messageItem.getAnchorInfo();
        if (anchorInfo != null) {
            sessionId = anchorInfo.sessionId;
        }
        int sessionType = this.messageItem.getSessionType();
        // This is only a first guess from the session type; a group lookup replaces it with isRoom
        // and a buddy lookup sets it to false.
        boolean isChannel = sessionType == 2;
        String sessionTitle = "";
        boolean sessionInfoNotFound = false;

        if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
            ZoomChatSession session = zoomMessenger.findSessionById(sessionId);
            // True when the session is found locally. The flag later enables the view button, so
            // an empty anchor session id leaves that button disabled.
            sessionInfoNotFound = session != null;
            // A group is tried before a buddy. If neither matches, the title stays empty and
            // isChannel keeps its first guess.
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group != null) {
                sessionTitle = group.getGroupDisplayName(getContext());
                isChannel = group.isRoom();
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
                if (buddy != null) {
                    sessionTitle = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                    isChannel = false;
                }
            }
        } else {
            sessionInfoNotFound = false;
        }
        if (actionDescView != null) {
            // Card type 2: with session type 1 and no resolved title, the anchor's stored name is
            // used, and anchor session type 3 marks it as a channel. For example, anchor name
            // "Design" with session type 3 gives the channel-posted text naming Design; an empty
            // title falls back to the generic label.
            if (type == 2) {
                if (sessionType == 1
                        && ZmStringUtils.isEmptyOrNull(sessionTitle)
                        && anchorInfo != null) {
                    sessionTitle = anchorInfo.sessionName;
                    isChannel = anchorInfo.sessionType == 3;
                }


                if (ZmStringUtils.isEmptyOrNull(sessionTitle)) {
                    actionDescView.setText(R.string.zm_lbl_meeting2chat_pop_post_group_chat_283901);
                } else {
                    if (isChannel) {
                        // The title is escaped before Html.fromHtml, so characters such as < or &
                        // in a name show literally while the format string supplies the markup.
                        actionDescView.setText(Html.fromHtml(res.getString(R.string.zm_lbl_meeting2chat_channel_posted_283901, htmlEncode(sessionTitle))));
                    } else {
                        actionDescView.setText(Html.fromHtml(res.getString(R.string.zm_lbl_meeting2chat_posted_283901, htmlEncode(sessionTitle))));
                    }
                }
            } else {
                // Other card types: session type 1 uses a fixed title, and otherwise a
                // confirmation text names the session, whose title may still be empty if nothing
                // resolved.
                if (sessionType == 1) {
                    actionDescView.setText(R.string.zm_lbl_meeting2chat_pop_post_title_283901);
                } else {
                    if (isChannel) {
                        actionDescView.setText(Html.fromHtml(res.getString(R.string.zm_lbl_meeting2chat_confirm_post_channel_283901, htmlEncode(sessionTitle))));
                    } else {
                        actionDescView.setText(Html.fromHtml(res.getString(R.string.zm_lbl_meeting2chat_confirm_post_muc_283901, htmlEncode(sessionTitle))));
                    }
                }
            }
        }
        int resId;
        // The view button label depends only on the resolved channel flag.
        if (isChannel) {
            resId = R.string.zm_lbl_meeting2chat_view_chat_from_chat_218634;
        } else {
            resId = R.string.zm_lbl_meeting2chat_view_chat_from_muc_218634;
        }

        int postBtnTxt;
        // Session type 1 is checked first, so its label ignores isChannel.
        if (sessionType == 1) {
            postBtnTxt = R.string.zm_lbl_meeting2chat_post_chat_from_group_chat_283901;
        } else {
            if (isChannel) {
                postBtnTxt = R.string.zm_lbl_meeting2chat_post_chat_from_chat_283901;
            } else {
                postBtnTxt = R.string.zm_lbl_meeting2chat_post_chat_from_muc_283901;
            }
        }
        if (viewButton != null) {
            viewButton.setText(resId);
            // The view button appears only for card type 2 and is enabled only when the anchored
            // session was found locally.
            if (type == 2) {
                viewButton.setVisibility(View.VISIBLE);
                viewButton.setEnabled(sessionInfoNotFound);
            } else {
                viewButton.setVisibility(View.GONE);
            }
        }
        if (postButton != null) {
            // Example: type 1 shows an enabled post button, type 3 shows it disabled, and type 2
            // hides it while showing the view button.
            postButton.setVisibility(
                    (type == 1 || type == 3)
                            ? View.VISIBLE : View.GONE);
            postButton.setText(postBtnTxt);
            postButton.setEnabled(type != 3);
        }

        // Runs after the badges and buttons so the header or title row matches the same item.
        setStarredMessage(messageItem);

        // Begin : to support copy
        String description = actionDescView.getText().toString();
        if (meetingCardInfoView != null) {
            description = new StringBuilder(description).append("\n").append(meetingCardInfoView.getCopyString()).toString();
        }
        this.messageItem.setCopyText(description);
        // End : to support copy

    }

    @Nullable
    private static String htmlEncode(@Nullable String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    // 展示书签图标
    public void setImgStarred(int visibility) {
        if (starredImageView != null) {
            starredImageView.setVisibility(visibility);
        }
    }

    public void setNewMessage(int visibility) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visibility);
        }
    }

    public void setStarredMessage(@NonNull MMMessageItem mmMessageItem) {
        // Header mode is used when the item is in the starred list or asks for header info. The
        // other branch restores the title row and row avatar and hides the header, which matters
        // when a row is rebound after header mode hid the avatar.
        if (mmMessageItem.inStarredList || mmMessageItem.showHeaderInfo) {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
            setOtherInfo(mmMessageItem);
        } else {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            if (avatarView != null) {
                avatarView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setOtherInfo(MMMessageItem messageItem) {
        // If the messenger or the current user is unavailable, this returns before the header is
        // touched, while the caller has already hidden the title row.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy item = null;
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        // The header title is always the default meeting topic string here.
        String title = getContext().getString(R.string.zm_lbl_meeting_default_topic_121401);
        if (headerLayout == null) {
            // On first use the stub is inflated, which replaces it in the hierarchy; later calls
            // reuse the cached header and only make it visible again.
            ViewStub stub = findViewById(R.id.messageHeader);
            if (stub != null) {
                headerLayout = (LinearLayout) stub.inflate();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        //首先隐藏头像
        if (avatarView != null) {
            avatarView.setVisibility(View.GONE);
        }
        // When inflation fails, the row avatar has already been hidden and nothing more is drawn.
        if (headerLayout == null) {
            return;
        }
        AvatarView headerAvatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton txtButton = headerLayout.findViewById(R.id.btnStarred);

        // The sender is matched against the current user's JID first and otherwise looked up by
        // JID; the contact is built once and cached on the item.
        String fromJid = messageItem.fromJid;
        if (fromJid != null
                && fromJid.equals(myself.getJid())) {
            item = myself;
        }

        if (item == null) {
            item = zoomMessenger.getBuddyWithJID(fromJid);
        }

        if (messageItem.fromContact == null && item != null) {
            messageItem.fromContact = IMAddrBookItem.fromZoomBuddy(item);
        }
        // Avatar and time are set only when a contact resolved; otherwise they keep whatever they
        // showed before.
        if (messageItem.fromContact != null && headerAvatarView != null) {
            AvatarView.AvatarParams params = new AvatarView.AvatarParams();
            //设置头像
            params.setResource(R.drawable.zm_ic_meeting2chat_avatar, null);
            headerAvatarView.loadAvatar(params);

            String info = getContext().getString(R.string.zm_mm_msg_my_notes_65147, messageItem.fromContact.getScreenName());

            // Card type 1 shows the bare time; other types show the time together with the
            // my-notes line naming the sender.
            if (messageItem.getMeetingCardType() == 1) {
                txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime));
            } else {
                txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime), info));
            }

        }
        txtTitle.setText(title);

        // The content description names the action a tap would take, so a starred item reads as
        // unstar.
        if (messageItem.starred) {
            txtButton.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            txtButton.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            txtButton.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            txtButton.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }

        // Replaces any earlier listener on each call. The icon flips at once from the item's
        // current starred flag, but the flag itself is not changed here; it is only passed on to
        // the star listener.
        txtButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageItem.starred) {
                    ((ImageButton) view).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    view.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton) view).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    view.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }

                OnClickStarListener onclickstarlistener = getOnClickStarListener();
                if (onclickstarlistener != null) {
                    onclickstarlistener.onClickStar(messageItem);
                }
            }
        });

        View optionsBtn = headerLayout.findViewById(R.id.btnMoreOpts);
        // Forwards the item to the more-options listener when one is set.
        optionsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreOptionsListener moreoptionslistener = getOnClickMoreOptionsListener();
                if (moreoptionslistener != null) {
                    moreoptionslistener.onClickMoreOptions(messageItem);
                }
            }
        });
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // Screen bounds of the whole row: at (10, 200) with size 300 by 120, this gives Rect(10,
        // 200, 310, 320).
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x1 = location[0];
        int y1 = location[1];
        int x2 = location[0] + getWidth();
        int y2 = location[1] + getHeight() - 0 - 0;

        return new Rect(x1, y1, x2, y2);
    }

    @Override
    public void onClick(View view) {
        // Ids other than post, view and close are ignored.
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btnPost) {
            postMeetCard();
        } else if (viewId == R.id.btnView) {
            openChatView();
        } else if (viewId == R.id.btnClose) {
            postCloseEvent();
        }
    }
    /**
     * Posts the bound item on the default EventBus; subscribers decide what closing means.
     */
    private void postCloseEvent() {
        if(messageItem == null) {
            return;
        }
        EventBus.getDefault().post(new MeetingCardCloseEvent(messageItem));
    }
    private void postMeetCard() {
        // A card message id is required. Session type 1 hands the item to the listener, and any
        // other type sends a post request straight to the messenger with post type 0 and that id.
        if(messageItem == null || ZmStringUtils.isEmptyOrNull(messageItem.messageId)) {
            return;
        }
        if(messageItem.getSessionType() == 1) {
            OnClickMeetToChatBtnListener onClickMeetToChatBtnListener = getOnClickMeetToChatBtnListener();
            if(onClickMeetToChatBtnListener == null) {
                return;
            }
            onClickMeetToChatBtnListener.onClickPostMeetCard(messageItem);
        } else {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            PTAppProtos.MeetCardPostRequestInfo.Builder builder = PTAppProtos.MeetCardPostRequestInfo.newBuilder();
            builder.setPostType(0).setMeetCardMsgId(messageItem.messageId);
            zoomMessenger.meetingCardPostChannel(builder.build());
        }
    }

    private void openChatView() {
        // Needs a ZMActivity context and an anchor with both a session id and a message GUID;
        // otherwise nothing happens.
        if (messageItem == null) {
            return;
        }
        Context context = getContext();
        if(!(context instanceof ZMActivity)) {
            return;
        }
        MMMessageItem.AnchorInfo anchorInfo = messageItem.getAnchorInfo();
        if (anchorInfo == null || ZmStringUtils.isEmptyOrNull(anchorInfo.sessionId) || ZmStringUtils.isEmptyOrNull(anchorInfo.msgGuid)) {
            return;
        }
        MMContentMessageItem.MMContentMessageAnchorInfo info = new MMContentMessageItem.MMContentMessageAnchorInfo();
        // The anchor's one timestamp fills both the send and server time.
        info.setSendTime(anchorInfo.messageTime);
        info.setServerTime(anchorInfo.messageTime);
        info.setmType(1);
        info.setSessionId(anchorInfo.sessionId);
        info.setMsgGuid(anchorInfo.msgGuid);
        // On tablets the chat is opened through the listener and does nothing without one; on
        // phones MMThreadsFragment shows it directly from the activity.
        if(ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            OnClickMeetToChatBtnListener onClickMeetToChatBtnListener = getOnClickMeetToChatBtnListener();
            if(onClickMeetToChatBtnListener == null) {
                return;
            }
            onClickMeetToChatBtnListener.onClickViewChat(info);
        } else {
            MMThreadsFragment.showChat((ZMActivity) context, info);
        }
    }
}
