/*
 * Shows a meeting card message from the user's own chat session, whose session is looked up by the
 * user's own JID, in a bottom sheet with a line saying where the card was posted, plus buttons to
 * open that chat or close the sheet. showBottomSheet puts the message id in the arguments,
 * onActivityCreated reads it back, and onViewCreated binds the views and click handlers. onStart
 * closes the sheet when the id is missing; otherwise it registers the messenger listener, fills
 * the card and marks the meeting card as notified. onStop removes the listener, and while it is
 * registered, contact updates reach refreshForJid through notifyIndicateInfoUpdated.
 */
package com.belrozo.videobox.view.mm;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MMMeeting2ChatBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Argument key that showBottomSheet writes the message id under and onActivityCreated reads it
     * from.
     */
    private static final String ARG_MESSAGE_ID = "ARGS_MESSAGEID";

    /**
     * Serves as the log tag and as the fragment tag passed to shouldShow and showNow.
     */
    private static final String TAG = "MMMeeting2ChatBottomSheet";

    @Nullable
    private MMMeetingCardInfoView meetingCardInfoView;

    @Nullable
    private Button viewButton;

    @Nullable
    private Button cancelButton;

    @Nullable
    private TextView descriptionText;

    /**
     * Cached by updateMeetingCardUI and read by refreshForJid for the member list; stays null
     * until a matching message has been found.
     */
    @Nullable
    private MMMessageItem.MeetingCardSummaryInfo meetingCardSummaryInfo;

    @Nullable
    private String messageId;

    /**
     * Registered in onStart and removed in onStop, so contact updates only arrive while the sheet
     * is started.
     */
    @NonNull
    private final ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            notifyIndicateInfoUpdated(MMMeeting2ChatBottomSheet.this, jid);
        }
    };

    /**
     * Static entry point for the listener; it forwards to the private refresh on the given
     * instance, so who must not be null.
     */
    public static void notifyIndicateInfoUpdated(MMMeeting2ChatBottomSheet who, String jid) {
        who.refreshForJid(jid);
    }

    /**
     * Resolves the messenger, the user's own buddy, the session keyed by that buddy's JID and then
     * the message, returning at the first null and leaving the views as they were.
     */
    private void updateMeetingCardUI() {
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) {
            return;
        }
        ZoomBuddy myself = zm.getMyself();
        if (myself == null) {
            return;
        }
        ZoomChatSession session = zm.getSessionById(myself.getJid());
        if (session == null) {
            return;
        }
        ZoomMessage message = session.getMessageById(messageId);
        if (message == null) {
            return;
        }
        meetingCardSummaryInfo = message.getMeetingCardSummaryInfo();
        if (meetingCardSummaryInfo != null && meetingCardInfoView != null) {
            meetingCardInfoView.setSummaryInfo(meetingCardSummaryInfo, message.getMeetingCardState());
            meetingCardInfoView.disableLinks();
        }
        if (descriptionText != null) {
            String desStr;
            // Chat type 1 uses the group chat text without a name; any other type builds a text
            // that includes a channel or chat name.
            if(message.getMeetCardChatType() == 1){
                desStr = getString(R.string.zm_lbl_meeting2chat_pop_post_group_chat_283901);
            } else {
                // The target id comes from the post info's session id, then the summary's
                // channelId, then its chatId; the first non-empty value wins.
                String msgChannelId = null;
                MMMessageItem.MeetingCardPostInfo postInfo = message.getMeetingCardPostInfo();
                if (postInfo != null) {
                    msgChannelId = postInfo.sessionId;
                }
                // Fall back to the ids stored in the summary info when the post info has none
                if(ZmStringUtils.isEmptyOrNull(msgChannelId) && meetingCardSummaryInfo != null){
                    msgChannelId = meetingCardSummaryInfo.channelId;
                }

                if(ZmStringUtils.isEmptyOrNull(msgChannelId) && meetingCardSummaryInfo != null){
                    msgChannelId = meetingCardSummaryInfo.chatId;
                }

                // Type 2 only sets the starting guess. A group found for the id replaces it with
                // isRoom, and a buddy found for the id forces false, so a type 2 card whose id is
                // a buddy JID gets the muc text.
                boolean isChannel = message.getMeetCardChatType() == 2;
                String groupName = "";
                if (!ZmStringUtils.isEmptyOrNull(msgChannelId)) {
                    ZoomGroup group = zm.getGroupById(msgChannelId);
                    if (group != null) {
                        groupName = group.getGroupDisplayName(getContext());
                        isChannel = group.isRoom();
                    } else {
                        ZoomBuddy buddy = zm.getBuddyWithJID(msgChannelId);
                        if (buddy != null) {
                            groupName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                            isChannel = false;
                        }
                    }
                }
                // When no group or buddy name was found, the summary's chatName is used instead,
                // read fresh from the message.
                if(ZmStringUtils.isEmptyOrNull(groupName)){
                    MMMessageItem.MeetingCardSummaryInfo info = message.getMeetingCardSummaryInfo();
                    if(info != null){
                        groupName = info.chatName;
                    }
                }
                if(isChannel){
                    desStr = getString(R.string.zm_lbl_meeting2chat_pop_post_channel_283901, groupName);
                }else{
                    desStr = getString(R.string.zm_lbl_meeting2chat_pop_post_muc_283901,groupName);
                }
            }
            descriptionText.setText(desStr);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here because onStart, which runs later, depends on messageId being set.
        Bundle arguments = getArguments();
        if (arguments != null) {
            messageId = arguments.getString(ARG_MESSAGE_ID);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        final int viewId = view.getId();
        if (viewId == R.id.btnView) {
            openChat();
        } else if (viewId == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without an id nothing can be looked up, so the sheet closes before any listener is
        // added.
        if (ZmStringUtils.isEmptyOrNull(messageId)) {
            ZMLog.w(TAG, "onStart messageId null ");
            dismiss();
            return;
        }
        ZoomMessengerUI.getInstance().addListener(zoomMessengerUIListener);
        updateMeetingCardUI();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            // Runs only after the card has been filled for a valid message id.
            zoomMessenger.setMeetingCardNewNotified(true);
        }
    }

    @Override
    public void onStop() {
        // Removed before super.onStop so no update reaches a stopped sheet.
        ZoomMessengerUI.getInstance().removeListener(zoomMessengerUIListener);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        meetingCardInfoView = view.findViewById(R.id.panelMeetingInfo);
        viewButton = view.findViewById(R.id.btnView);
        descriptionText = view.findViewById(R.id.txtPopDes);
        if (viewButton != null) {
            viewButton.setOnClickListener(this);
        }
        cancelButton = view.findViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (meetingCardInfoView != null) {
            // Card links are made unclickable here, and updateMeetingCardUI also disables them
            // each time it sets the summary info.
            meetingCardInfoView.setLinkClickable(false);
        }
    }

    public static void showBottomSheet(@Nullable final FragmentManager fragmentManager, @NonNull final String messageId) {
        // A new sheet is created only when shouldShow returns true for TAG.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            final MMMeeting2ChatBottomSheet bottomSheet = new MMMeeting2ChatBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MESSAGE_ID, messageId);
            bottomSheet.setArguments(bundle);
            // showNow commits the transaction at once instead of scheduling it.
            bottomSheet.showNow(fragmentManager, TAG);
        }
    }

    // Refreshes the card only when the updated contact is one of the meeting card's members
    private void refreshForJid(@Nullable String jid) {
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return;
        }
        if (meetingCardSummaryInfo == null) {
            return;
        }
        if (ZmCollectionsUtils.isCollectionEmpty(meetingCardSummaryInfo.members)) {
            return;
        }
        // Stops at the first matching member, so each update causes at most one redraw.
        for (MMMessageItem.MeetingCardMember item : meetingCardSummaryInfo.members) {
            if (ZmStringUtils.isSameString(jid, item.jid)) {
                updateMeetingCardUI();
                break;
            }
        }
    }

    private void openChat() {
        final FragmentActivity fragmentActivity = getActivity();
        // openBuddyChat needs a ZMActivity. For any other host the method returns and the sheet
        // stays open.
        if (!(fragmentActivity instanceof ZMActivity)) {
            return;
        }
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) {
            return;
        }
        ZoomBuddy myself = zm.getMyself();
        if (myself == null) {
            return;
        }
        // Opens the chat with the user's own buddy, the same session the card was read from, and
        // closes the sheet only after that call.
        MMChatActivity.openBuddyChat((ZMActivity) fragmentActivity, myself);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses a BottomSheetDialog with the transparent dialog style instead of the default
        // dialog.
        return new BottomSheetDialog(requireActivity(), R.style.ZMDialog_Material_Transparent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.zm_meeting2chat_bottom_sheet, container, false);
    }

}
