/*
 * Renders one chat message whose attached file the receiver may not download because of a
 * restriction. Each constructor inflates a layout and wires click handlers that pass the item
 * bound by setMessageItem to listeners supplied by the parent class. setMessageItem picks the
 * restriction text, then sets unread, starred, pinned, avatar, sender-label and reaction state.
 * For starred-list or pin-history items, setStarredMessage and setOtherInfo swap the inline avatar
 * for an inflated header. updateMessage binds the item and can then hide the sender and reaction
 * parts.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.ChatColorUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * Message view shown to the receiver when downloading a file is disabled by restriction.
 */
public class MMFileRestrictionReceiverDisableView extends AbsMessageView {
    /**
     * Item last bound by setMessageItem, and null until then. The listeners read it when they
     * fire, not when they are registered, so they always pass the current binding.
     */
    private MMMessageItem messageItem;

    public AvatarView avatarView;

    public TextView screenNameText;

    private TextView starDescriptionText;

    private TextView pinDescriptionText;

    private View extInfoPanel;

    /**
     * Filled the first time setOtherInfo inflates the header stub. A ViewStub can be inflated only
     * once, so later calls reuse this reference and just make it visible again.
     */
    private LinearLayout messageHeaderPanel;

    /**
     * Shows one of two restriction messages, chosen in setMessageItem from the download check on
     * the first resolvable file.
     */
    private TextView errorText;

    private TextView externalUserText;

    /**
     * Message body. A long press on it opens the context menu.
     */
    private View messagePanel;

    public ReactionLabelsView reactionLabelsView;

    public TextView newMessageText;

    public ImageView starredIcon;

    public MMFileRestrictionReceiverDisableView(Context context) {
        super(context);

        initViews();

    }

    public MMFileRestrictionReceiverDisableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

    }

    public MMFileRestrictionReceiverDisableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();

    }

    /**
     * Static accessor that lets the anonymous listeners in initViews reach the item bound to the
     * enclosing view.
     */
    public static MMMessageItem getMessageItemOf(MMFileRestrictionReceiverDisableView view) {
        return view.messageItem;
    }

    /**
     * Attaches the layout's children directly to this view, so it must run before any findViewById
     * lookup in initViews.
     */
    public void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_mm_file_restriction_in_receiver_disable, this);
    }

    /**
     * Runs from every constructor. Any looked-up child may be null if the layout lacks it, which
     * is why the listener wiring below is guarded.
     */
    public void initViews() {
        inflateLayout();

        avatarView = findViewById(R.id.avatarView);
        screenNameText = findViewById(R.id.txtScreenName);
        starDescriptionText = findViewById(R.id.txtStarDes);
        pinDescriptionText = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        errorText = findViewById(R.id.errorTxt);
        externalUserText = findViewById(R.id.txtExternalUser);
        messagePanel = findViewById(R.id.panelMsgLayout);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        newMessageText = findViewById(R.id.newMessage);
        starredIcon = findViewById(R.id.zm_mm_starred);

        // The handler returns the listener's result, so the long press counts as consumed only
        // when a listener handled it. With no listener it returns false and the event goes on.
        if (messagePanel != null) {
            messagePanel.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ContextMenuListener l = getOnShowContextMenuListener();
                    if (l != null) {
                        return l.onContextMenu(v, getMessageItemOf(MMFileRestrictionReceiverDisableView.this));
                    }
                    return false;
                }
            });
        }

        // Tap and long press on the avatar both forward the bound item. The long press returns
        // false when no listener is set.
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickAvatarListener l = getOnClickAvatarListener();
                    if (l != null) {
                        l.onClickAvatar(getMessageItemOf(MMFileRestrictionReceiverDisableView.this));
                    }
                }
            });
            avatarView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnLongClickAvatarListener l = getOnLongClickAvatarListener();
                    if (l != null) {
                        return l.onLongClickAvatar(getMessageItemOf(MMFileRestrictionReceiverDisableView.this));
                    } else {
                        return false;
                    }
                }
            });
        }

    }


    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * Gives the screen rectangle of the message without the reaction row. Example: the view is at
     * (10, 200), 300 wide and 120 high, and the reactions are 40 px high with 4dp equal to 8 px.
     * Then 40 + 16 = 56 is subtracted, giving Rect(10, 200, 310, 264).
     */
    @Override
    @Nullable
    public Rect getMessageLocationOnScreen() {

        int[] xy = new int[2];
        getLocationOnScreen(xy);
        int bubbleHeight = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
            // Takes away the reaction row plus 4dp of spacing above it and 4dp below it.
            bubbleHeight = reactionLabelsView.getHeight() + ZmUIUtils.dip2px(getContext(), 4) * 2;
        }
        return new Rect(xy[0], xy[1], xy[0] + getWidth(), xy[1] + getHeight() - bubbleHeight);
    }

    /**
     * Binds msgItem and refreshes every dependent child view. The item is dereferenced without a
     * check, so it must be non-null.
     */
    @Override
    public void setMessageItem(MMMessageItem msgItem) {
        messageItem = msgItem;
        PTApp ptapp = PTApp.getInstance();
        MMFileContentMgr fileMgr = ptapp.getZoomFileContentMgr();
        // Only the first file that resolves decides the text: unresolved files are skipped, and
        // the loop breaks after the first match. If no file resolves, errorText keeps its earlier
        // text.
        if (fileMgr != null && messageItem.fileIds != null) {
            for (ZoomMessage.FileID fileId : messageItem.fileIds) {
                MMZoomFile file = ChatColorUtils.getMMZoomFile(fileMgr, messageItem.sessionId, messageItem.messageId, fileId.fileIndex, fileId.fileWebID);
                if (file == null) {
                    continue;
                }
                int res = PTApp.getInstance().isFileAllowDownloadInChat(file.getWebID());
                // 5: the restriction was configured by the other user
                if (res != 5) {
                    errorText.setText(R.string.zm_mm_retriction_disable_file_311833);
                } else {
                    errorText.setText(R.string.zm_mm_retriction_other_user_disable_file_311833);
                }
                break;
            }
        }

        // The unread marker comes from the chat session. A missing messenger or session counts as
        // read and hides the marker.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        boolean hasUnread = false;
        if (zoomMessenger != null) {
            ZoomChatSession chatSession = zoomMessenger.getSessionById(messageItem.sessionId);
            if (chatSession != null) {
                hasUnread = chatSession.isMessageMarkUnread(messageItem.messageId);
            }
        }
        if (hasUnread) {
            newMessageText.setVisibility(View.VISIBLE);
        } else {
            newMessageText.setVisibility(View.GONE);
        }
        // Inside the starred list the in-bubble star stays hidden, because the header's star
        // button shows that state instead.
        if (!messageItem.isStarredListItem && messageItem.isStarred) {
            starredIcon.setVisibility(View.VISIBLE);
        } else {
            starredIcon.setVisibility(View.GONE);
        }
        // Same panel as messagePanel, looked up again; its top padding is adjusted in both
        // branches below.
        LinearLayout v = findViewById(R.id.panelMsgLayout);
        updatePinnedInfo();
        // INVISIBLE keeps the avatar's space, so the bubble keeps its horizontal position. The top
        // padding is set to zero, and the name and external labels are hidden.
        if (messageItem.hideAvatar) {
            avatarView.setVisibility(View.INVISIBLE);
            if (screenNameText != null) {
                screenNameText.setVisibility(View.GONE);
            }
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), v.getPaddingBottom());
            if (externalUserText != null) {
                externalUserText.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        } else {
            // Top padding is set equal to the bottom padding, which restores the gap that the
            // hidden-avatar branch removes. For example, a bottom padding of 8 px gives a top
            // padding of 8 px.
            v.setPadding(v.getPaddingLeft(), v.getPaddingBottom(), v.getPaddingRight(), v.getPaddingBottom());
            avatarView.setVisibility(View.VISIBLE);
            // The sender name and status label appear only for group messages whose item allows
            // the screen name. Otherwise both are hidden and the avatar's external flag is
            // cleared.
            if (screenNameText != null && messageItem.shouldShowScreenName() && messageItem.isGroupMessage) {
                setScreenName(messageItem.senderName);
                if (screenNameText != null) {
                    screenNameText.setVisibility(View.VISIBLE);
                }
                if (externalUserText != null) {
                    // Checks run in priority order: status 1 picks the deactivated label, then 2
                    // the deleted label, then external user, then room. Only the first match is
                    // shown.
                    if (messageItem.accountStatus == 1) {
                        externalUserText.setText(R.string.zm_lbl_icon_deactivated_147326);
                        externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                        externalUserText.setVisibility(View.VISIBLE);
                    } else if (messageItem.accountStatus == 2) {
                        externalUserText.setText(R.string.zm_lbl_icon_deleted_147326);
                        externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                        externalUserText.setVisibility(View.VISIBLE);
                    } else if (messageItem.isExternalUser) {
                        externalUserText.setText(R.string.zm_lbl_external_128508);
                        externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
                        externalUserText.setVisibility(View.VISIBLE);
                    } else if (messageItem.isZoomRoom) {
                        externalUserText.setText(R.string.zm_lbl_zoom_room_194181);
                        externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_zoom_room_194181));
                        externalUserText.setVisibility(View.VISIBLE);
                    } else {
                        externalUserText.setVisibility(View.GONE);
                    }
                    // The avatar's external flag follows isExternalUser even when a deactivated or
                    // deleted label is shown instead.
                    avatarView.setIsExternalUser(messageItem.isExternalUser);
                }
            } else {
                if (screenNameText != null) {
                    screenNameText.setVisibility(View.GONE);
                }
                if (externalUserText != null) {
                    externalUserText.setVisibility(View.GONE);
                    avatarView.setIsExternalUser(false);
                }
            }

            // Messenger lookups are skipped when the view is rendered in a layout editor.
            if (!isInEditMode()) {
                String buddyId = messageItem.senderJid;

                if (zoomMessenger != null) {
                    // Starts from the signed-in user. It looks the sender up by JID when the
                    // sender is someone else or when either JID is missing.
                    ZoomBuddy buddy = zoomMessenger.getMyself();
                    if (buddy == null || buddyId == null
                            || !buddyId.equals(buddy.getJid())) {
                        buddy = zoomMessenger.getBuddyWithJID(buddyId);
                    }

                    // The address-book item is cached on the message item, so the buddy conversion
                    // runs only on the first binding. Without either source, the avatar falls back
                    // to the sender's name and JID.
                    if (messageItem.addrBookItem == null && buddy != null) {
                        messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                    }
                    if (messageItem.addrBookItem != null) {
                        avatarView.setAvatarParams(messageItem.addrBookItem.getAvatarParamsBuilder());
                    } else {
                        avatarView.setAvatarParams(new AvatarView.AvatarParams()
                                .setNameAndJid(messageItem.senderName, messageItem.senderJid));
                    }
                }
            }
        }
        // Reactions and the starred or pinned header are applied last, so setStarredMessage can
        // override the name visibility set above.
        setReactionLabels(messageItem);

        setStarredMessage(messageItem);
    }

    /**
     * Shows who pinned the message: the self text when the pinner is the signed-in user, otherwise
     * the buddy's screen name. The text is hidden when the messenger, self or buddy is
     * unavailable. The early returns also skip the margin update below.
     */
    private void updatePinnedInfo() {
        if (messageItem.isPinned && !ZmStringUtils.isEmptyOrSpace(messageItem.pinnerJid)) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger == null) {
                pinDescriptionText.setVisibility(View.GONE);
                return;
            }
            ZoomBuddy myself = messenger.getMyself();
            if (myself == null) {
                pinDescriptionText.setVisibility(View.GONE);
                return;
            }
            if (messageItem.pinnerJid.equals(myself.getJid())) {
                pinDescriptionText.setVisibility(View.VISIBLE);
                pinDescriptionText.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
            } else {
                ZoomBuddy buddy = messenger.getBuddyWithJID(messageItem.pinnerJid);
                if (buddy != null) {
                    pinDescriptionText.setVisibility(View.VISIBLE);
                    pinDescriptionText.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName()));
                } else {
                    pinDescriptionText.setVisibility(View.GONE);
                }
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
            if (layoutParams != null) {
                // Items in the pin history or starred list get the smaller left margin, and others
                // get the larger one.
                layoutParams.leftMargin = (int) getResources().getDimension(messageItem.isPinHistoryItem
                        || messageItem.isStarredListItem
                        ? R.dimen.zm_margin_smaller_size
                        : R.dimen.zm_margin_large_size);
                extInfoPanel.setLayoutParams(layoutParams);
            }
        } else {
            pinDescriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * A null item is ignored. Starred-list items hide reactions; otherwise the labels are rebuilt
     * with the parent's reaction click listener.
     */
    public void setReactionLabels(MMMessageItem msgItem) {
        if (msgItem == null) {
            return;
        }
        if (reactionLabelsView != null) {
            if (msgItem.isStarredListItem) {
                reactionLabelsView.setVisibility(View.GONE);
            } else {
                reactionLabelsView.setLabels(msgItem, getOnClickReactionLabelListener());
            }
        }
    }

    /**
     * A null name leaves the previous text in place instead of clearing it.
     */
    public void setScreenName(@Nullable String screenName) {
        if (screenName != null && screenNameText != null) {
            screenNameText.setText(screenName);
        }
    }

    /**
     * Builds the header used for starred-list and pin-history items. It needs both the messenger
     * and the signed-in user; without either it returns before touching any view.
     */
    private void setOtherInfo(MMMessageItem msgItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy me = zoomMessenger.getMyself();
        if (me == null) {
            return;
        }

        boolean isMe = ZmStringUtils.isSameString(me.getJid(), msgItem.senderJid);
        // The sender is shown as the localized "you" string when the sender's JID matches the
        // signed-in user.
        String senderName = isMe ? getContext().getString(R.string.zm_lbl_content_you) : msgItem.senderName;


        // "From thread" takes precedence over the reply count. The description is hidden when
        // neither applies.
        if (msgItem.isFromThread) {
            starDescriptionText.setText(R.string.zm_lbl_from_thread_88133);
            starDescriptionText.setVisibility(View.VISIBLE);
        } else if (msgItem.commentCount > 0) {
            // The count serves as both the plural selector and the format argument. For example,
            // commentCount 3 picks the plural form for 3 and fills in 3.
            starDescriptionText.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) msgItem.commentCount, (int) msgItem.commentCount));
            starDescriptionText.setVisibility(View.VISIBLE);
        } else {
            starDescriptionText.setVisibility(View.GONE);
        }

        if (messageHeaderPanel == null) {
            ViewStub messageHeaderStub = findViewById(R.id.messageHeader);
            if (messageHeaderStub != null) {
                messageHeaderPanel = (LinearLayout) messageHeaderStub.inflate();
            }
        } else {
            messageHeaderPanel.setVisibility(View.VISIBLE);
        }

        // The inline avatar is hidden even when the header fails to inflate, since the header
        // carries its own avatar.
        avatarView.setVisibility(View.GONE);

        if (messageHeaderPanel == null) {
            return;
        }

        // This local avatar belongs to the header and shadows the field of the same name.
        AvatarView avatarView = messageHeaderPanel.findViewById(R.id.avatarView);
        TextView txtTitle = (ZMEllipsisTextView) messageHeaderPanel.findViewById(R.id.txtTitle);
        TextView txtTime = messageHeaderPanel.findViewById(R.id.txtTime);
        ImageButton btnStarred = messageHeaderPanel.findViewById(R.id.btnStarred);
        TextView prefixPostedByTextView = messageHeaderPanel.findViewById(R.id.prefix_posted_by);

        String buddyId = msgItem.senderJid;

        // Same resolution rule as in setMessageItem, but seeded with the user already fetched
        // above.
        ZoomBuddy buddy = me;
        if (buddyId == null
                || !buddyId.equals(me.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(buddyId);
        }

        if (msgItem.addrBookItem == null && buddy != null) {
            msgItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }
        if (msgItem.addrBookItem != null && avatarView != null) {
            avatarView.setAvatarParams(msgItem.addrBookItem.getAvatarParamsBuilder());
        }

        txtTitle.setText(senderName);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), msgItem.messageTime));

        // Starred list: the button reflects the current star state, and its description names the
        // opposite action.
        if (msgItem.isStarredListItem) {
            if (msgItem.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            // The tap flips the icon and description from the item's current flag, then notifies
            // the listener. The item's isStarred flag is not changed here.
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final ImageButton rightButton = (ImageButton) v;

                    if (msgItem.isStarred) {
                        rightButton.setImageResource(R.drawable.zm_mm_starred_icon_off);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        rightButton.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    OnClickStarListener l = getOnClickStarListener();
                    if (l != null) {
                        l.onClickStar(msgItem);
                    }
                }
            });

            // For one-to-one chats the "posted by" prefix is shown. For group chats it is hidden,
            // and the time line names the group when the session and group resolve.
            if (msgItem.showPostedInfo) {
                if (!msgItem.isGroupMessage) {
                    if (prefixPostedByTextView != null) {
                        prefixPostedByTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (prefixPostedByTextView != null) {
                        prefixPostedByTextView.setVisibility(View.GONE);
                    }

                    ZoomChatSession session = zoomMessenger.getSessionById(msgItem.sessionId);
                    if (session != null) {
                        ZoomGroup group = session.getSessionGroup();
                        if (group != null) {
                            String timeStr = ZmTimeUtils.formatStyleV2(getContext(), msgItem.messageTime);
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, timeStr, group.getGroupName()));
                        }
                    }
                }
            }
        } else if (msgItem.isPinHistoryItem) {
            if (msgItem.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickStarListener l = getOnClickStarListener();
                    if (l != null) {
                        l.onClickStar(msgItem);
                    }
                }
            });
        }


        // The more-options button is wired for every header, whatever kind of item it shows.
        View btnMoreOpts = messageHeaderPanel.findViewById(R.id.btnMoreOpts);
        btnMoreOpts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreOptionsListener l = getOnClickMoreOptionsListener();
                if (l != null) {
                    l.onMoreOptions(msgItem);
                }
            }
        });
    }

    /**
     * Normal messages only hide the description text. Starred-list or pin-history items hide the
     * sender labels and build the header through setOtherInfo.
     */
    public void setStarredMessage(@NonNull MMMessageItem msgItem) {
        if (!msgItem.isStarredListItem && !msgItem.isPinHistoryItem) {
            starDescriptionText.setVisibility(View.GONE);
            return;
        }
        screenNameText.setVisibility(View.GONE);

        if (externalUserText != null) {
            externalUserText.setVisibility(View.GONE);
        }
        setOtherInfo(msgItem);
    }

    /**
     * Binds the item first, then, when hideInfo is true, hides the avatar, reactions, extra info
     * panel and sender labels. The avatar uses INVISIBLE so its space remains.
     */
    @Override
    public void updateMessage(MMMessageItem messageItem, boolean hideInfo) {
        setMessageItem(messageItem);
        if (hideInfo) {
            avatarView.setVisibility(View.INVISIBLE);
            reactionLabelsView.setVisibility(View.GONE);
            if (screenNameText != null && screenNameText.getVisibility() == View.VISIBLE) {
                screenNameText.setVisibility(View.GONE);
            }
            extInfoPanel.setVisibility(View.GONE);
            // Clearing the avatar's external flag keeps it consistent with the hidden external
            // label.
            if (externalUserText != null && externalUserText.getVisibility() == View.VISIBLE) {
                externalUserText.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        }
    }
}
