/*
 * Runs a contact picker in which the user picks buddies, whole groups and email contacts. Picks
 * show as ContactSpan chips in an edit box above a filterable list, and on confirm the fragment
 * either hands them back to the calling screen or itself creates a group, creates a channel or
 * adds members to an existing group. Text typed after the chips is debounced by 300 ms and then
 * filters the list, scheduleSearchMore runs a debounced network search through the messenger, and
 * deleting chips unselects the matching rows. Selection state lives in three sets plus a map from
 * group keys to member jids, and both updateConfirmButton and confirmSelection fold that map into
 * their buddy counts. Group operations are asynchronous: the request id the messenger returns is
 * stored and matched against later group-action callbacks, which close the waiting dialog and then
 * open the chat or show an error.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.drawing.ParameterChecker;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.ChatColorUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.FragmentResultHelper;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.OnFragmentResultListener;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMEditText;
import us.zoom.proguard.ContactSpan;
import us.zoom.proguard.ContactSpanUtils;
import us.zoom.proguard.SelectContactsLauncher;
import us.zoom.videomeetings.R;

/**
 * Dialog fragment whose dismiss finishes the hosting activity. It is also its own click,
 * contacts-cache, activity-callback, session-list and fragment-result listener, so the list view
 * and the host call straight back into it.
 */
public class MMSelectRecentSessionAndBuddyFragment extends ZMDialogFragment
        implements View.OnClickListener, ABContactsCache.IABContactsCacheListener, SimpleActivity.ActivityCallbacks,
        MMSelectRecentSessionAndBuddyListView.SessionListListener, OnFragmentResultListener {

    /**
     * Used as the log tag and as the tag passed to SelectContactsLauncher when the nested picker
     * is opened on tablets.
     */
    public static final String TAG = "MMSelectRecentSessionAndBuddyFragment";

    /**
     * SELECTED_ITEM and IS_GROUP are the two extras setResultAndDismiss writes when a single
     * session is picked and returned at once.
     */
    public final static String SELECTED_ITEM = "selectedItem";
    public final static String IS_GROUP = "isgroup";

    /**
     * Argument keys that show4 writes and onCreateView reads; RESULT_DATA names a nested bundle
     * whose extras setResultAndDismiss copies into its result intent.
     */
    public static final String CONTAIN_E2E = "containE2E";
    public final static String RESULT_DATA = "resultData";
    public final static String CONTAIN_BLOCK = "containBlock";
    public final static String CONTAIN_MY_NOTES = "containMyNotes";

    /**
     * Read with a default of true, both for the list view and for the onlySameOrg field that adds
     * a flag bit in createChannelGroup.
     */
    public final static String ONLY_SAME_ORG = "onlysameorg";
    public final static String EXTERNAL_USERS_CAN_ADD_EXTERNAL_USERS = "mIsExternalUsersCanAddExternalUsers";

    /**
     * Key for the Serializable SelectRecentSessionParameter, which decides whether confirming
     * returns data or runs a group operation.
     */
    public static final String RECENT_SESSION_PARAMETER = "recent_session_parameter";

    /**
     * When the PRE_SELECTED list is non-empty, onCreateView also switches the confirm button label
     * to the add text.
     */
    public static final String PRE_SELECTED = "preSelected";
    public static final String EDIT_HINT = "editHint";
    public static final String EXTERNAL_USER_CAN_BE_ADDED = "externalUserCanBeAdded";
    /**
     * onCreateView reads this with a default of true, and show4 writes it only when a preselected
     * list is present.
     */
    public static final String PRE_SELECTED_DISABLE = "preSelectedDisable";

    /**
     * Read with getInt, which yields 0 when a key is absent; MAX bounds the merged buddy count in
     * confirmSelection and MIN gates the confirm button.
     */
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String HINT = "hint";

    /**
     * In onActivityResult, fewer than 5 returned contacts get one chip each, while 5 or more get
     * one summary chip; buildNameSummary relies on this to read two items safely.
     */
    public static final int SPAN_THRESHOLD = 5;

    /**
     * Carry the buddy jids, group ids and emails from returnSelectedData, as intent extras and, on
     * tablets, also as bundle entries.
     */
    public final static String SELECTED_CONTACTS = "selectedContacts";
    public final static String SELECTED_GROUPS = "selectedGroups";
    public final static String SELECTED_EMAILS = "selectedEmails";

    /**
     * Set to true after a group is made, through the result intent on phones and through
     * onFragmentResult on tablets.
     */
    public final static String MAKE_GROUP_SUCCESS = "makeGroupSuccess";

    private TextView hintView;
    private ZMEditText editText;

    private MMSelectRecentSessionAndBuddyListView listView;
    private TextView titleView;
    private Button confirmButton;
    private FrameLayout listContainer;
    private View titleBar;

    private View closeButton;

    private View emptyView;

    private TextView tipsCenterView;

    private TextView emptyTextView;

    private View dividerLine;

    private boolean keyboardOpen = false;

    /**
     * Loaded from the MAX and MIN arguments in onCreateView; both stay 0 when no arguments bundle
     * exists.
     */
    private int maxCount;
    private int minCount;

    /**
     * Created in onCreateView; searchRunnable lays it over the list when the search text is empty
     * or matches nothing and the title bar is hidden.
     */
    @Nullable
    private Drawable dimForeground = null;

    /**
     * The no-argument Handler binds to the creating thread's Looper; it carries every debounce and
     * deferred step here, and dismiss drops all of its pending callbacks.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * Taken from the "actionSendIntent" argument and passed on to the group chat opened on phones.
     */
    @Nullable
    private Intent actionSendIntent;

    /**
     * Jids of contacts picked one by one; confirmSelection also adds the members of summary chips
     * into this set before returning it.
     */
    private Set<String> selectedBuddyJids = new HashSet<>(); // 单选选中的好友
    /**
     * Ids of groups picked as a whole; each id also has an entry in groupBuddyMap under the same
     * key holding the group's member jids.
     */
    private Set<String> selectedGroupIds = new HashSet<>(); // 单选选中的群组
    /**
     * Account emails of extended email contacts, kept apart from jids and returned as the third
     * list.
     */
    private Set<String> selectedEmails = new HashSet<>();
    /**
     * Keys are a real group id (whole group picked) or "fake_id_" plus a group id (summary chip);
     * values are member jids. Keys found in selectedGroupIds count as one group in
     * confirmSelection, all others count per member.
     */
    private Map<String, List<String>> groupBuddyMap = new HashMap<>();// span选择的，可能是groupId，可能是span中的好友列表

    /**
     * Last keyword sent to the network search; onSearchBuddyByKeyV2 drops any response whose
     * keyword differs from it.
     */
    @Nullable
    private String searchKey = "";

    @Nullable
    private SelectRecentSessionParameter parameter;

    /**
     * Request id from makeGroup, compared with the event's request id in
     * handleGroupActionMakeGroup and reset to an empty string once matched.
     */
    @Nullable
    private String pendingRequestId;

    /**
     * 调用addBuddyToGroup时返回的requestid
     */
    @Nullable
    private String pendingAddRequestId;

    @Nullable
    private String extraRequestId;

    /**
     * Last simple message dialog shown by confirmSelection; onDestroy dismisses it if it is still
     * showing.
     */
    @Nullable
    private Dialog dialog;

    /**
     * Debounced filter pass posted from afterTextChanged. For example, text "an" with three
     * matching rows clears the dim, while empty text with the title bar hidden puts dimForeground
     * back over the list.
     */
    @NonNull
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            String text = readSearchText();
            listView.filter(text);

            // The title bar being visible always clears the dim, whatever the text or result
            // count.
            if ((text.length() > 0 && listView.getCount() > 0)
                    || titleBar.getVisibility() == View.VISIBLE) {
                listContainer.setForeground(null);
            } else {
                listContainer.setForeground(dimForeground);
            }
        }
    };

    /**
     * Network search posted by scheduleSearchMore; it only flips the list into web search mode
     * when the messenger returned a request id.
     */
    @NonNull
    private Runnable searchMoreRunnable = new Runnable() {
        @Override
        public void run() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                ZMLog.e(TAG, "doSearchMore, cannot get messenger");
                return;
            }

            // 联网搜索
            String keyword = readSearchText();
            String reqID = zoomMessenger.searchBuddyByKeyV2(keyword, false);
            // searchKey holds the typed text sent to the messenger;
            // onSearchBuddyByKeyV2 drops responses whose text does not match it. Web search mode
            // is switched on only when a request id came back.
            searchKey = keyword;
            if (!ZmStringUtils.isEmptyOrNull(reqID)) {
                listView.setIsWebSearchMode(true);
            }
        }
    };

    /**
     * Copied from the ONLY_SAME_ORG argument in onCreateView; createChannelGroup ORs bit 4 into
     * the group flags when it is true.
     */
    private boolean onlySameOrg;
    /**
     * Each callback forwards through a static dispatch helper to a private handler on this
     * fragment; the list view is refreshed from those handlers.
     */
    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener =
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void onConnectReturn(int ret) {
                    dispatchConnectReturn(MMSelectRecentSessionAndBuddyFragment.this, ret);
                }

                // Presence changes and info updates both end in updateBuddyPresence, which
                // refreshes that one buddy's row.
                @Override
                public void Indicate_BuddyPresenceChanged(String jid) {
                    dispatchPresenceChanged(MMSelectRecentSessionAndBuddyFragment.this, jid);
                }

                // Session list updates are ignored on this screen.
                @Override
                public void onNotify_ChatSessionListUpdate() {

                }

                @Override
                public void onIndicateInfoUpdatedWithJID(String jid) {
                    dispatchPresenceChanged(MMSelectRecentSessionAndBuddyFragment.this, jid);
                }

                @Override
                public void onIndicateBuddyListUpdated() {
                    notifyBuddyListUpdated(MMSelectRecentSessionAndBuddyFragment.this);
                }

                @Override
                public void onBeginConnect() {
                    notifyBeginConnect(MMSelectRecentSessionAndBuddyFragment.this);
                }

                @Override
                public void onGroupAction(int groupAction, GroupAction gAction,
                                          String msgId) {
                    dispatchGroupAction(MMSelectRecentSessionAndBuddyFragment.this, groupAction, gAction, msgId);
                }

                @Override
                public void onSearchBuddyByKeyV2(String reqId, String result, String keyword, int totalCount) {
                    dispatchSearchBuddy(MMSelectRecentSessionAndBuddyFragment.this, reqId, result, keyword, totalCount);
                }

                @Override
                public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
                    dispatchMucGroupInfoUpdated(MMSelectRecentSessionAndBuddyFragment.this, groupId);
                }

            };
    /**
     * Local contact search results go through dispatchLocalSearchContact to
     * Indicate_LocalSearchContactResponse.
     */
    @NonNull
    private IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_LocalSearchContactResponse(String key, List<String> contacts) {
            dispatchLocalSearchContact(MMSelectRecentSessionAndBuddyFragment.this, key, contacts);
        }
    };

    /**
     * Enables confirm once distinct buddies plus emails reach minCount. With minCount 4, one jid
     * and one email give 2, so the map is scanned: a group entry [a, b] raises the buddy union to
     * 3, giving 4, which enables the button.
     */
    private void updateConfirmButton() {
        int count = selectedBuddyJids.size();
        if (count + selectedEmails.size() >= minCount) {
            confirmButton.setEnabled(true);
            return;
        }

        // Members are merged into a set, so a buddy picked singly and also inside a group counts
        // once; the loop stops at the first entry that reaches the minimum.
        Set<String> buddies = new HashSet<>(selectedBuddyJids);
        for (Map.Entry<String, List<String>> entry : groupBuddyMap.entrySet()) {
            buddies.addAll(entry.getValue());
            count = buddies.size();
            if (count + selectedEmails.size() >= minCount) {
                confirmButton.setEnabled(true);
                return;
            }
        }

        // Reached only when even the full union of all groups stays below minCount.
        confirmButton.setEnabled(false);
    }

    /**
     * Status 2 shows the connecting title, statuses -1, 0 and 1 show the invite title, and any
     * other value leaves the current text in place.
     */
    private void updateTitle() {
        int status = ZoomMessengerUI.getInstance().getConnectionStatus();
        switch (status) {
            case -1:
            case 0:
            case 1:
                if (titleView != null) {
                    titleView.setText(R.string.zm_mm_title_invite_member_146753);
                }
                break;
            case 2:
                if (titleView != null) {
                    titleView.setText(R.string.zm_mm_title_chats_connecting);
                }
                break;
        }
        if (titleView != null) {
            // Asks the title's parent to lay out again after the text may have changed length.
            titleView.getParent().requestLayout();
        }
    }

    /**
     * Hands local search hits to the list view and lifts the dim as soon as the list has any rows.
     */
    private void Indicate_LocalSearchContactResponse(String key, List<String> contacts) {
        if (listView != null) {
            listView.onLocalSearchContactResponse(key, contacts);
            if (listView.getCount() > 0) {
                listContainer.setForeground(null);
            }
        }
    }

    /**
     * Refreshes the title only when a data network exists and the fragment is resumed.
     */
    private void onBeginConnect() {
        if (!ZmNetworkUtils.hasDataNetwork(getActivity())) {
            return;
        }

        if (!isResumed()) {
            return;
        }

        updateTitle();
    }

    /**
     * After a connect result, refreshes the title and list data, but only with a messenger present
     * and while resumed.
     */
    private void onConnectReturn(int ret) {
        if (PTApp.getInstance().getZoomMessenger() == null) {
            return;
        }

        if (!isResumed()) {
            return;
        }
        updateTitle();
        if (listView != null) {
            listView.refreshData();
        }
    }

    /**
     * Filters group events, queues result handling for actions by the current user, then forwards
     * the event to the list view.
     */
    private void onGroupAction(final int groupAction, @Nullable final GroupAction gAction, String msgId) {
        if (gAction == null) {
            return;
        }

        // When adding to an existing group, events for any other group are dropped before reaching
        // the list.
        if (parameter != null && parameter.isGroup
                && !ZmStringUtils.isSameString(gAction.getGroupId(), parameter.groupId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        // Action types 0 and 3 are handled only when the current user owns the action; actions of
        // those types owned by others return before the list view sees them.
        if (gAction.getActionType() == 0) {

            if (!ZmStringUtils.isSameString(myself.getJid(), gAction.getActionOwnerId())) {
                return;
            }

            // The action runs later against whatever element the event task manager supplies; the
            // instanceof check makes it a no-op for other elements.
            getNonNullEventTaskManagerOrThrowException()
                    .push(new EventAction("GroupAction.ACTION_MAKE_GROUP") {
                        @Override
                        public void run(@NonNull IUIElement target) {
                            if (target instanceof MMSelectRecentSessionAndBuddyFragment) {
                                dispatchMakeGroupResult((MMSelectRecentSessionAndBuddyFragment) target, groupAction, gAction);
                            }
                        }
                    });
        } else if (gAction.getActionType() == 3) {

            if (!ZmStringUtils.isSameString(myself.getJid(), gAction.getActionOwnerId())) {
                return;
            }

            getNonNullEventTaskManagerOrThrowException()
                    .push(new EventAction("GroupAction.ACTION_ADD_BUDDIES") {
                        @Override
                        public void run(@NonNull IUIElement target) {
                            if (target instanceof MMSelectRecentSessionAndBuddyFragment) {
                                dispatchAddBuddiesResult((MMSelectRecentSessionAndBuddyFragment) target, groupAction, gAction);
                            }
                        }
                    });

        }

        // Reached for all action types other than 0 and 3, and for 0 and 3 only when owned by the
        // current user.
        listView.onGroupAction(groupAction, gAction, msgId);
    }

    /**
     * A changed buddy list forces a full reload followed by a data refresh, only while resumed.
     */
    private void onIndicateBuddyListUpdated() {
        if (listView == null) {
            return;
        }

        if (!isResumed()) {
            return;
        }

        listView.reloadAllItems();
        listView.refreshData();
    }

    private void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
        if (listView == null) {
            return;
        }
        listView.onGroupInfoUpdated(groupId);
    }

    /**
     * Responses for a keyword other than searchKey are stale and ignored; the int argument is
     * passed to the list view unchanged.
     */
    private void onSearchBuddyByKeyV2(String reqId, String result, String requestText,
                                                  int errorCode) {
        if (!ZmStringUtils.isSameString(requestText, searchKey)) {
            return;
        }
        if (listView != null) {
            listView.onSearchBuddyByKeyResponse(reqId, errorCode);
        }
    }

    /**
     * Returns the text after the end of the last ContactSpan in the returned array, or the whole
     * text when there are no chips. For "[A][B]jo" this yields "jo", and for "[A][B]" it yields
     * the empty string.
     */
    @NonNull
    private String readSearchText() {
        Editable editable = editText.getText();
        ContactSpan[] spans = editable.getSpans(0, editable.length(), ContactSpan.class);
        int startPos;
        if (spans.length <= 0) {
            startPos = 0;
        } else {
            startPos = editable.getSpanEnd(spans[spans.length - 1]);
        }

        int end = editable.length();
        if (startPos < end) {
            return editable.subSequence(startPos, end).toString();
        }

        return "";
    }

    /**
     * Hides the soft keyboard before dismiss finishes the activity.
     */
    private void closeWithKeyboard() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), editText);
        dismiss();
    }

    /**
     * Validates the selection against maxCount and a 500 cap, then merges summary-chip members
     * into the buddy set and returns everything through returnSelectedData.
     */
    private void confirmSelection() {
        Set<String> buddyData = new HashSet<>(selectedBuddyJids);
        for (Map.Entry<String, List<String>> gbMap : groupBuddyMap.entrySet()) {
            buddyData.addAll(gbMap.getValue());
        }

        // The max check uses the union of all members, including those of whole groups. Example:
        // jid x plus group g1 [a, b, c] plus summary chip [d..h] gives 9 distinct jids.
        if (buddyData.size() > maxCount) {
            String sb = getString(R.string.zm_alert_select_count_reach_max_59554);
            dialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null, sb);
            return;
        }

        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());

        // Each whole group counts as 1 and each member of a summary chip counts singly; with the
        // example above the count is 1 + 5 = 6.
        int count = selectedGroupIds.size();
        for (Map.Entry<String, List<String>> gbMap : groupBuddyMap.entrySet()) {
            if (!selectedGroupIds.contains(gbMap.getKey())) {
                count += gbMap.getValue().size();
            }
        }

        // The message depends on whether parameter.groupId is set, meaning members are being added
        // to an existing group rather than a new one created.
        if (count >= 500) {
            String msg;
            if (parameter != null && !ZmStringUtils.isEmptyOrNull(parameter.groupId)) {
                msg = getString(R.string.zm_msg_announcements_add_exceed_500_178459);
            } else {
                msg = getString(R.string.zm_msg_announcements_create_exceed_500_178459);
            }
            dialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null, msg);

        } else {
            // Changes the field itself, so after this step the summary-chip members are part of
            // selectedBuddyJids; whole-group members stay out and are sent only as the group id.
            for (Map.Entry<String, List<String>> gbMap : groupBuddyMap.entrySet()) {
                if (!selectedGroupIds.contains(gbMap.getKey())) {
                    selectedBuddyJids.addAll(gbMap.getValue());
                }
            }
            returnSelectedData(new ArrayList<String>(selectedBuddyJids),
                    new ArrayList<String>(selectedGroupIds), new ArrayList<String>(selectedEmails));
        }
    }

    /**
     * Shows the disconnected message through showMessageDialog; does nothing when the fragment has
     * no activity.
     */
    private void showDisconnectedMessage() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        showMessageDialog(context.getString(R.string.zm_msg_disconnected_try_again_302262));
    }

    /**
     * The tag "WaitingAddGroupDialog" is what dismissWaitingDialog looks up later to close this
     * dialog.
     */
    private void showWaitingDialog() {
        FragmentManager fm = ChatColorUtils.findFragmentManager(this);
        if (fm == null) {
            return;
        }
        ParameterChecker.showWaiting(R.string.zm_msg_waiting, true, fm, "WaitingAddGroupDialog");
    }

    /**
     * Finishes the hosting activity instead of only closing the dialog, and drops pending handler
     * work so no search or chip runnable runs afterwards.
     */
    @Override
    public void dismiss() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles request code 100, which the summary chip's click handler uses when it reopens the
     * contact picker, and turns the returned jids into chips and selection state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<IMAddrBookItem> allItems = new ArrayList<>();
            List<String> data1 = new ArrayList<>();
            // The picked jids come through a static field on the picker activity; it is set to
            // null after copying so a later result cannot reuse them.
            @Nullable
            List<String> tmpData = MMSelectContactsActivity.tempSelectedJids;
            if (tmpData != null) {
                data1.addAll(tmpData);
                MMSelectContactsActivity.tempSelectedJids = null;
            }

            String groupId = data.getStringExtra("groupId");
            boolean isAllChecked = data.getBooleanExtra("isallchecked", false);
            final List<String> newGroupBuddyJids = data1;// 侧滑选出的可能是一群人，可能是个原先的群

            for (String jid : data1) {
                IMAddrBookItem abItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                allItems.add(abItem);
            }

            // Key of the summary chip for this group, matching the groupBuddyMap key the
            // large-selection branch stores.
            String fakeGroupId = "fake_id_" + groupId;
            // Whole group checked: a group chip goes in, the group counts as one entry, and any
            // earlier summary chip for the same group is removed along with its map entry.
            if (isAllChecked) {
                selectedGroupIds.add(groupId);
                ContactSpanUtils.insertItem(getActivity(), editText, true,
                        createFakeContactItem(groupId, groupId, getGroupNameById(groupId)));
                groupBuddyMap.put(groupId, newGroupBuddyJids);
                // insertItem with false removes the chip matching the fake item; the map entry is
                // removed right after so counts stay in step with the chips.
                ContactSpanUtils.insertItem(getActivity(), editText, false,
                        createFakeContactItem(fakeGroupId, fakeGroupId, ""));
                groupBuddyMap.remove(fakeGroupId);

            } else {
                // Fewer than SPAN_THRESHOLD contacts: the summary chip is removed and each contact
                // becomes its own chip and jid, so 3 picks give 3 chips.
                if (allItems.size() < SPAN_THRESHOLD) {
                    ContactSpanUtils.insertItem(getActivity(), editText, false,
                            createFakeContactItem(fakeGroupId, fakeGroupId, ""));
                    groupBuddyMap.remove(fakeGroupId);
                    selectedBuddyJids.addAll(newGroupBuddyJids);
                    for (IMAddrBookItem item : allItems) {
                        ContactSpanUtils.insertItem(getActivity(), editText, true,
                                new MMSelectContactsListItem(item));
                    }
                } else {
                    // SPAN_THRESHOLD or more: one summary chip such as "X,Y & others" stands for
                    // all of them, and its members live only in groupBuddyMap under the fake key.
                    groupBuddyMap.put(fakeGroupId, newGroupBuddyJids);
                    ContactSpanUtils.insertItemWithSpan(getActivity(), editText, true,
                            createFakeContactItem(fakeGroupId, fakeGroupId, buildNameSummary(allItems)),
                            new ClickableSpan() {
                                // 构造时获取正确的title
                                private String spanGroupId = groupId;
                                // Group id and title are captured when the span is built, so the
                                // reopened picker shows this chip's group even if other chips are
                                // added later.
                                private String spanTitle = getGroupNameOf(MMSelectRecentSessionAndBuddyFragment.this, groupId);
                                @Override
                                public void onClick(@NonNull View view) {
                                    ArrayList<String> tmpPreSelected = new ArrayList<>();
                                    boolean onlySameOrg = false;
                                    boolean externalUserCanBeAdded = false;
                                    // Arguments are read at click time; without a bundle the flags
                                    // stay false and the preselected list stays empty.
                                    Bundle bundle = getArguments();
                                    if (bundle != null) {
                                        onlySameOrg = bundle.getBoolean(ONLY_SAME_ORG, true);
                                        externalUserCanBeAdded = bundle.getBoolean(EXTERNAL_USER_CAN_BE_ADDED, true);
                                        tmpPreSelected = bundle.getStringArrayList(PRE_SELECTED);
                                    }

                                    MMSelectContactsActivity.SelectContactsParamter parameter =
                                            new MMSelectContactsActivity.SelectContactsParamter();
                                    parameter.title = spanTitle;
                                    parameter.btnOkText = getString(R.string.zm_btn_done_43757);
                                    parameter.mFilterZoomRooms = true;
                                    parameter.includeRobot = false;
                                    parameter.mableToDeselectPreSelected = true;
                                    parameter.mIsExternalUsersCanAddExternalUsers = externalUserCanBeAdded;
                                    parameter.isContainsAllInGroup = false;
                                    parameter.preSelectedItems = tmpPreSelected;
                                    // Reads the map when the chip is clicked, so the picker opens
                                    // with the chip's current members already selected.
                                    parameter.preSelectedSpanItems = groupBuddyMap.get(fakeGroupId);
                                    parameter.groupId = spanGroupId;
                                    parameter.inviteChannel = true;
                                    parameter.isOnlySameOrganization = onlySameOrg;
                                    // Both the tablet and the phone path use request code 100, so
                                    // the new picks come back through this same onActivityResult.
                                    if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                                        SelectContactsLauncher.show(getFragmentManagerByType(1),
                                                parameter, null,
                                                TAG, 100);
                                    } else {
                                        MMSelectContactsActivity.show(MMSelectRecentSessionAndBuddyFragment.this,
                                                parameter, 100, null);
                                    }
                                }
                            });
                }
            }
            // The confirm state is recomputed only after an accepted result, but the list data is
            // refreshed after every result.
            updateConfirmButton();
        }
        listView.refreshData();
    }

    @Override
    public void onClick(View v) {
        // The icon close button and the tablet text close button both close the screen, hiding the
        // keyboard first.
        if (v == closeButton || v.getId() == R.id.txtBtnClose) {
            closeWithKeyboard();
        } else if (v == confirmButton) {
            confirmSelection();
        }
    }

    /**
     * Contact cache updates reload and refresh the list; this listener is active only between
     * onResume and onPause.
     */
    @Override
    public void onContactsCacheUpdated() {
        if (listView != null) {
            listView.reloadAllItems();
            listView.refreshData();
        }
    }

    /**
     * Inflates the layout, wires the list, edit box and buttons, registers messenger and IM
     * listeners, and applies the arguments bundle.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_recent_session_buddy_list, container, false);
        titleView = view.findViewById(R.id.txtTitle);
        listView = view.findViewById(R.id.sessionsListView);
        dividerLine = view.findViewById(R.id.searchBarDivideLine);
        titleBar = view.findViewById(R.id.panelTitleBar);
        listContainer = view.findViewById(R.id.listContainer);
        closeButton = view.findViewById(R.id.btnClose);
        confirmButton = view.findViewById(R.id.btnOK);
        emptyView = view.findViewById(R.id.emptyLinear);
        editText = view.findViewById(R.id.edtSelected);
        tipsCenterView = view.findViewById(R.id.txtIBTipsCenter);
        emptyTextView = view.findViewById(R.id.txtEmptyView);
        hintView = view.findViewById(R.id.select_contact_hint_tv);

        // Tablet styling: white title bar, dark text, and the text close button instead of the
        // icon close button.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            view.findViewById(R.id.panelTitleBar).setBackgroundColor(getResources().getColor(R.color.zm_white));
            ((TextView) view.findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
            confirmButton.setTextColor(getResources().getColorStateList(R.color.zm_v2_btn_black_text_color));
            view.findViewById(R.id.txtBtnClose).setVisibility(View.VISIBLE);
            view.findViewById(R.id.txtBtnClose).setOnClickListener(this);
            closeButton.setVisibility(View.GONE);
        }

        listView.setParentFragment(this);
        listView.setListener(this);

        listView.setEmptyView(emptyView);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // With information barriers on, the tips view replaces the empty-list text, and turning
        // them off reverses this.
        listView.setOnInformationBarriesListener(new MMSelectRecentSessionAndBuddyListView.OnInformationBarriesListener() {
            @Override
            public void onInformationBarriesChanged(boolean open) {
                if (open) {
                    emptyTextView.setVisibility(View.GONE);
                    tipsCenterView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    tipsCenterView.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnClickListener(this);
        editText.setSelected(true);
        // Keeps chips, list selection and the search text in step with edits made in the box.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after less than count means characters are being removed; the removed range runs
                // from start + after to start + count.
                if (after < count) {
                    ContactSpan[] spans = editText.getText().getSpans(start + after, start + count, ContactSpan.class);
                    if (spans.length <= 0) {
                        return;
                    }
                    // Unselection is posted so it runs after the edit is applied, and it is
                    // skipped if the fragment is no longer resumed by then.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isResumed()) {
                                return;
                            }
                            for (ContactSpan span : spans) {
                                MMSelectContactsListItem contactItem = span.getContactItem();
                                if (contactItem != null) {
                                    listView.unselectBuddy(contactItem);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After every edit, chips are pushed back to the front and the 300 ms filter is
                // restarted, so only the last keystroke in a burst triggers a filter pass.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isResumed()) {
                            return;
                        }
                        normalizeSpanOrder();
                        readSearchText();
                        handler.removeCallbacks(searchRunnable);
                        handler.postDelayed(searchRunnable, 300);
                    }
                });
            }
        });
        // Run once here so the list starts without the dim and lays out again on the next loop
        // turn.
        onKeyboardClosed();
        // Both listeners are removed in onDestroy, so they stay active while the fragment exists,
        // not only while it is resumed.
        ZoomMessengerUI.getInstance().addListener(zoomMessengerListener);
        IMCallbackUI.getInstance().addListener(imCallbackListener);
        Resources resource = getResources();
        dimForeground = new ColorDrawable(resource.getColor(R.color.zm_dimmed_forground));

        PTApp ptApp = PTApp.getInstance();
        // Without a messenger, the chip edit box and its divider are hidden.
        if (!ptApp.hasZoomMessenger()) {
            editText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            actionSendIntent = bundle.getParcelable("actionSendIntent");
            // The parameter may be absent; the group operations return early without it, and
            // returnSelectedData then falls back to returning data.
            parameter = (SelectRecentSessionParameter) bundle.getSerializable(RECENT_SESSION_PARAMETER);
            listView.setContainsE2E((bundle.getBoolean(CONTAIN_E2E)));
            listView.setContainsBlock(bundle.getBoolean(CONTAIN_BLOCK));
            listView.setmPreselected(bundle.getStringArrayList(PRE_SELECTED));
            listView.setmPreselectedDisable(bundle.getBoolean(PRE_SELECTED_DISABLE, true));
            listView.setOnlySameOrg(bundle.getBoolean(ONLY_SAME_ORG, true));
            listView.setmIsExternalUsersCanAddExternalUsers(
                    bundle.getBoolean(EXTERNAL_USERS_CAN_ADD_EXTERNAL_USERS, true));
            // Without a parameter the list is given an empty group id.
            listView.setGroupId(parameter != null ? parameter.groupId : "");
            listView.setmContainMyNotes((bundle.getBoolean(CONTAIN_MY_NOTES)));
            maxCount = bundle.getInt(MAX);
            minCount = bundle.getInt(MIN);

            // An empty or missing hint hides the hint view instead of showing blank text.
            String hit = bundle.getString(HINT, "");
            if (!ZmStringUtils.isEmptyOrNull(hit)) {
                hintView.setText(hit);
            } else {
                hintView.setVisibility(View.GONE);
            }

            String editHint = bundle.getString(EDIT_HINT, "");
            editText.setHint(editHint);

            // A non-empty preselected list relabels the confirm button with the add text.
            if (!ZmCollectionsUtils.isListEmpty(bundle.getStringArrayList(PRE_SELECTED))) {
                confirmButton.setText(R.string.zm_btn_add_33300);
            }

            onlySameOrg = bundle.getBoolean(ONLY_SAME_ORG, true);
        }
        return view;
    }

    /**
     * Closes any dialog from confirmSelection and unregisters the listeners added in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        ZoomMessengerUI.getInstance().removeListener(zoomMessengerListener);
        IMCallbackUI.getInstance().removeListener(imCallbackListener);
    }

    /**
     * Clears the dim and posts a relayout of the list so it runs after the keyboard change has
     * been handled.
     */
    @Override
    public void onKeyboardClosed() {
        listContainer.setForeground(null);

        // 延迟操作
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.requestLayout();
            }
        });
    }

    /**
     * Records that the keyboard opened; later calls and calls without a view do nothing.
     */
    @Override
    public void onKeyboardOpen() {
        if (getView() == null) {
            return;
        }
        if (keyboardOpen) {
            return;
        }
        keyboardOpen = true;
    }

    /**
     * Paired with the addListener in onResume, so cache updates reach the list only while resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        ABContactsCache.getInstance().removeListener(this);
    }

    /**
     * Refreshes title and confirm state, starts listening to the contacts cache, and reloads
     * contacts when the cache reports that a reload is needed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (listView != null) {
            listView.onParentResume();
        }
        updateTitle();
        updateConfirmButton();
        ABContactsCache.getInstance().addListener(this);
        if (ABContactsCache.getInstance().needReloadAll()) {
            ABContactsCache.getInstance().reloadAllContacts();
        }
    }

    /**
     * Focuses the edit box and opens the keyboard; returns true to report the search request as
     * handled.
     */
    @Override
    public boolean onSearchRequested() {
        editText.requestFocus();
        ZmKeyboardUtils.openSoftKeyboard(getActivity(), editText);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listView != null) {
            listView.onParentStart();
        }
    }

    /**
     * Restarts a 300 ms delay, so repeated calls within that window run only one network search.
     */
    public void scheduleSearchMore() {
        handler.removeCallbacks(searchMoreRunnable);
        handler.postDelayed(searchMoreRunnable, 300);
    }

    /**
     * Static entry points used by the listener objects and other classes to reach this fragment's
     * private handlers and fields.
     */
    public static void dispatchGroupAction(MMSelectRecentSessionAndBuddyFragment target, int groupAction,
                                           GroupAction gAction, String msgId) {
        target.onGroupAction(groupAction, gAction, msgId);
    }

    public static String getGroupNameOf(MMSelectRecentSessionAndBuddyFragment target, String groupId) {
        return target.getGroupNameById(groupId);
    }

    /**
     * Assigns the key on the given fragment and returns the value just assigned.
     */
    public static String setSearchKey(MMSelectRecentSessionAndBuddyFragment target, String searchKey) {
        return target.searchKey = searchKey;
    }

    public static void dispatchPresenceChanged(MMSelectRecentSessionAndBuddyFragment target, String jid) {
        target.updateBuddyPresence(jid);
    }

    /**
     * Returns true only when a ZMDialogFragment with the waiting tag was found and dismissed;
     * dismissAllowingStateLoss lets this work after state has been saved.
     */
    private boolean dismissWaitingDialog() {
        FragmentManager fm = ChatColorUtils.findFragmentManager(this);
        if (fm == null) {
            return false;
        }

        Fragment fragment = fm.findFragmentByTag("WaitingAddGroupDialog");
        if (fragment instanceof ZMDialogFragment) {
            ((ZMDialogFragment) fragment).dismissAllowingStateLoss();
            return true;
        }

        return false;
    }

    private void updateBuddyPresence(String jid) {
        if (listView != null) {
            listView.onBuddyInfoUpdated(jid);
        }
    }

    /**
     * Moves any plain text lying between chips to after the last chip, so chips stay contiguous at
     * the front and readSearchText sees only the typed tail.
     */
    private void normalizeSpanOrder() {
        Editable editable = editText.getEditableText();
        ContactSpan[] spans = ZmStringUtils.getSortedSpans(editable, ContactSpan.class);
        if (null == spans || spans.length <= 0) {
            return;
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(editable);
        boolean needChanged = false;

        // Example: "[A]xy[B]" with A at 0..3 and B at 5..8. At i = 1 the target is 3 and the start
        // is 5, so "xy" is cut and B moves to 3..6.
        for (int i = 0; i < spans.length; ++i) {
            int start = newText.getSpanStart(spans[i]);
            int targetStart;
            if (i == 0) {
                targetStart = 0;
            } else {
                targetStart = newText.getSpanEnd(spans[i - 1]);
            }

            if (start != targetStart) {
                CharSequence seq = newText.subSequence(targetStart, start);
                newText.replace(targetStart, start, "");
                // The last chip's end is read again after the cut, because deleting text shifted
                // it; "xy" goes in at 6, giving "[A][B]xy".
                int end = newText.getSpanEnd(spans[spans.length - 1]);
                newText.replace(end, end, seq);
                needChanged = true;
            }
        }

        // Text is replaced only when something moved, and the caret goes to the end so typing
        // continues after the chips.
        if (needChanged) {
            editText.setText(newText);
            editText.setSelection(newText.length());
        }
    }

    /**
     * Both getters return the live sets, so changes made by a caller change this fragment's
     * selection.
     */
    public Set<String> getSelectedBuddyJids() {
        return selectedBuddyJids;
    }

    public Set<String> getSelectedGroupIds() {
        return selectedGroupIds;
    }

    public static void dispatchMucGroupInfoUpdated(MMSelectRecentSessionAndBuddyFragment target, String groupId) {
        target.onNotify_MUCGroupInfoUpdatedImpl(groupId);
    }

    public static void dispatchAddBuddiesResult(MMSelectRecentSessionAndBuddyFragment target, int groupAction,
                                         GroupAction gAction) {

        target.handleGroupActionAddBuddies(groupAction, gAction);

    }

    /**
     * Makes a new group from the picked jids, the optional parameter.buddyId and the current user,
     * sending picked groups and emails along; it either opens a reusable group at once or waits
     * for the group-action event.
     */
    private void makeGroupWithNewBuddies(@Nullable ArrayList<String> newBuddies, @Nullable ArrayList<String> groupBuddies,
                                         @Nullable ArrayList<String> groupExt) {
        if (parameter == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ArrayList<String> newBuddyJids = new ArrayList<>();
        ArrayList<String> groupExtJids = new ArrayList<>();
        if (!ZmCollectionsUtils.isListEmpty(groupExt)) {
            groupExtJids.addAll(groupExt);
        }
        if (newBuddies != null) {
            for (String id : newBuddies) {
                if (ZmStringUtils.isEmptyOrNull(id)) {
                    continue;
                }
                newBuddyJids.add(id);
            }
        }
        // The parameter's buddy is added after the picked jids and is not checked for duplicates.
        if (!ZmStringUtils.isEmptyOrNull(parameter.buddyId)) {
            newBuddyJids.add(parameter.buddyId);
        }
        ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
        if (zoomBuddy == null) {
            return;
        }

        String jid = zoomBuddy.getJid();
        if (ZmStringUtils.isEmptyOrNull(jid)) {
            return;
        }
        // The current user is added once; without a jid for the current user nothing is created.
        if (!newBuddyJids.contains(jid)) {
            newBuddyJids.add(jid);
        }
        // 当前是否连接正常
        boolean isGood = zoomMessenger.isConnectionGood();
        // A bad connection shows the disconnected message and sends no request.
        if (!isGood) {
            showDisconnectedMessage();
            return;
        }

        int limit = zoomMessenger.getGroupLimitCount(false);
        // More jids than the messenger's group limit reports error 40, the too-many-buddies
        // message, with no request made.
        if (newBuddyJids.size() > limit) {
            showMakeGroupError(40, 0);
        } else {
            // The new group gets an empty name and the fixed flag value 80.
            PTAppProtos.MakeGroupResult res =
                    zoomMessenger.makeGroup(newBuddyJids, "", 80L, null, groupBuddies, groupExtJids);
            if (res != null && res.getResult()) {
                // A valid result carries a reusable group id, so the chat opens directly and no
                // waiting dialog appears.
                if (res.getValid()) {
                    String groupId = res.getReusableGroupId();
                    if (getActivity() == null) {
                        return;
                    }

                    // A host that is not a ZMActivity is reported through throwRuntimeException,
                    // and the method returns without opening a chat.
                    if (!(getActivity() instanceof ZMActivity)) {
                        ZmExceptionDumpUtils.throwRuntimeException(
                                new ClassCastException("MMSelectRecentSessionAndBuddyFragment-> makeGroupWithNewBuddies: "
                                        + getActivity()));
                        return;
                    }
                    ZMActivity zmActivity = (ZMActivity) getActivity();
                    if (zmActivity != null && !ZmStringUtils.isEmptyOrNull(groupId)) {
                        openGroupChat(zmActivity, groupId);
                    }
                    return;
                }

                // Otherwise the request id is stored for handleGroupActionMakeGroup and a waiting
                // dialog is shown until that event arrives.
                pendingRequestId = res.getReqID();
                showWaitingDialog();
            } else {
                // A null result maps to code 1, which showMakeGroupError treats as the generic
                // failure message.
                int errorCode = res != null
                        ? ChatColorUtils.mapMakeGroupError(res.getError())
                        : 1;
                showMakeGroupError(errorCode,
                        zoomMessenger.getGroupInviteLimit());
            }
        }
    }

    /**
     * Ignores a null or empty message and does nothing when no fragment manager can be found.
     */
    private void showMessageDialog(@Nullable String message) {
        if (ZmStringUtils.isEmptyOrNull(message)) {
            return;
        }

        FragmentManager fm = ChatColorUtils.findFragmentManager(this);
        if (fm == null) {
            return;
        }

        MessageDialogFragment fragment = MessageDialogFragment.newInstance(message);
        fragment.show(fm, MessageDialogFragment.class.getName());
    }

    /**
     * Either runs the group operation chosen by the parameter or returns the three lists to the
     * caller and closes; it does nothing when the fragment is not added or has no activity.
     */
    public void returnSelectedData(@Nullable ArrayList<String> data1, @Nullable ArrayList<String> data2,
                                   @Nullable ArrayList<String> data3) {
        if (!isAdded()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // isNotReturnSelectedData selects an operation: isGroup adds to the existing group,
        // isCreateChannelGroup creates a channel, and otherwise a new group is made.
        if (parameter != null && parameter.isNotReturnSelectedData) {
            if (parameter != null && parameter.isGroup) {
                addBuddiesToGroup(data1, data2, data3);
            } else if (parameter.isCreateChannelGroup) {
                createChannelGroup(data1, data2, data3);
            } else {
                makeGroupWithNewBuddies(data1, data2, data3);
            }

        } else {
            Intent intent = new Intent();
            intent.putExtra(SELECTED_CONTACTS, data1);
            intent.putExtra(SELECTED_GROUPS, data2);
            intent.putExtra(SELECTED_EMAILS, data3);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            // On tablets the result is also delivered through onFragmentResult as a copy of the
            // arguments with the three lists added.
            if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                Bundle bundle = new Bundle(getArguments());
                bundle.putSerializable(SELECTED_CONTACTS, data1);
                bundle.putSerializable(SELECTED_GROUPS, data2);
                bundle.putSerializable(SELECTED_EMAILS, data3);
                onFragmentResult(bundle);
            }
            dismiss();
        }
    }

    public static void dispatchSearchBuddy(MMSelectRecentSessionAndBuddyFragment target, String reqId,
                                    String result, String requestText, int errorCode) {

        target.onSearchBuddyByKeyV2(reqId, result, requestText, errorCode);

    }

    /**
     * Returns the group's name, or an empty string when the messenger or the group cannot be
     * found.
     */
    private String getGroupNameById(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return "";
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return "";
        }
        return group.getGroupName();
    }

    public static void dispatchLocalSearchContact(MMSelectRecentSessionAndBuddyFragment target, String key,
                                                  List<String> contacts) {
        target.Indicate_LocalSearchContactResponse(key, contacts);

    }

    public static void dispatchMakeGroupResult(MMSelectRecentSessionAndBuddyFragment target, int groupAction, GroupAction gAction) {
        target.handleGroupActionMakeGroup(groupAction, gAction);



    }


    public static void dispatchConnectReturn(MMSelectRecentSessionAndBuddyFragment target, int ret) {

        target.onConnectReturn(ret);

    }

    /**
     * Creates a named channel from the picked jids, group ids and emails, using flag bits built
     * from the parameter; success waits for the group-action event.
     */
    private void createChannelGroup(@Nullable ArrayList<String> newBuddies, @Nullable ArrayList<String> groupId,
                                    @Nullable ArrayList<String> groupExt) {
        if (parameter == null) {
            return;
        }
        ArrayList<String> groupExtJids = new ArrayList<>();
        if (!ZmCollectionsUtils.isListEmpty(groupExt)) {
            groupExtJids.addAll(groupExt);
        }
        ArrayList<String> listGroupId = filterNonEmpty(groupId);
        ArrayList<String> newBuddiesJids = filterNonEmpty(newBuddies);
        boolean isPrivateGroup = parameter.isPrivateGroup;
        // Nothing is created without a channel name.
        if (ZmStringUtils.isEmptyOrNull(parameter.createChannelName)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // 当前是否连接正常
        boolean isGood = zoomMessenger.isConnectionGood();
        if (!isGood) {
            showDisconnectedMessage();
            return;
        }
        // Base flags are 8 for private and 10 for non-private, then bits are ORed in. For example,
        // non-private with onlySameOrg gives 10 | 4 = 14, and adding isAccessHistory gives 14 |
        // 0x20 = 46.
        int groupExtension =
                isPrivateGroup ? 8 : 10;
        if (parameter.disableExternalAdd) {
            groupExtension = groupExtension | 1024;
        }

        if (onlySameOrg) {
            groupExtension = groupExtension | 4;
        }

        if (parameter.isAccessHistory) {
            groupExtension = groupExtension | 0x20;
        }

        ArrayList<String> listNewBuddiesJids = new ArrayList<>(newBuddiesJids);

        ZMLog.e(TAG, "buddies size:" + listNewBuddiesJids.size());
        ZMLog.e(TAG, new StringBuilder("groupids:").append(listGroupId.size()).toString());

        // The limit is asked for with the non-private flag, so private and non-private channels
        // can have different caps.
        int limit = zoomMessenger.getGroupLimitCount(!isPrivateGroup);
        if (listNewBuddiesJids.size() > limit) {
            showMakeGroupError(40, 0);
        } else {
            PTAppProtos.MakeGroupResult res =
                    zoomMessenger.makeGroup(listNewBuddiesJids, parameter.createChannelName, groupExtension, null,
                            listGroupId, groupExtJids, parameter.classificationId);
            // On success only the request id is stored; the chat opens later from
            // handleGroupActionMakeGroup.
            if (res != null && res.getResult()) {
                pendingRequestId = res.getReqID();
                showWaitingDialog();
            } else {
                ZMLog.e(TAG, "makeGroup, selected item has no jid. groupName=%s",
                        parameter.createChannelName);
                showMakeGroupError(
                        res != null ? ChatColorUtils.mapMakeGroupError(res.getError()) : 1,
                        zoomMessenger.getGroupInviteLimit());
            }
        }
    }

    /**
     * Returns one picked session as SELECTED_ITEM and IS_GROUP, plus any extras from the
     * RESULT_DATA bundle, then closes the screen.
     */
    public void setResultAndDismiss(String data, boolean isGroup) {
        Intent data2 = new Intent();
        data2.putExtra(SELECTED_ITEM, data);
        data2.putExtra(IS_GROUP, isGroup);
        Bundle resultData = getArguments();
        if (null != resultData) {
            Bundle result = resultData.getBundle(RESULT_DATA);
            if (null != result) {
                data2.putExtras(result);
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data2);
        }
        dismiss();
    }

    /**
     * Selects a whole group: collects its member jids, adds a group chip, stores the members under
     * the group id and removes any summary chip for the same group, as the all-checked branch of
     * onActivityResult does.
     */
    public void addGroupSelection(@NonNull String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return;
        }
        List<String> jids = new ArrayList<>();
        int count = group.getBuddyCount();
        // Null buddies are skipped, so the stored list can be shorter than getBuddyCount.
        for (int i = 0; i < count; i++) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            if (buddy != null) {
                jids.add(buddy.getJid());
            }
        }

        String fakeGroupId = "fake_id_" + groupId;
        selectedGroupIds.add(groupId);
        ContactSpanUtils.insertItem(getActivity(), editText, true, createFakeContactItem(groupId, groupId, getGroupNameById(groupId)));
        groupBuddyMap.put(groupId, jids);
        ContactSpanUtils.insertItem(getActivity(), editText, false, createFakeContactItem(fakeGroupId, fakeGroupId, ""));
        groupBuddyMap.remove(fakeGroupId);
        listView.refreshData();
    }

    /**
     * Needs at least two items, which the SPAN_THRESHOLD check guarantees; items with screen names
     * X and Y give "X,Y & others".
     */
    private String buildNameSummary(ArrayList<IMAddrBookItem> allItems){
        return allItems.get(0).getScreenName() +
                "," + allItems.get(1).getScreenName() + " & others";
    }

    /**
     * 调用addbuddytogroup方法给群添加好友
     */
    private void addBuddiesToGroup(@Nullable ArrayList<String> buddies, @Nullable ArrayList<String> groupId,
                                   @Nullable ArrayList<String> groupExt) {
        // Requires a parameter with a group id and an existing group; the request id is then
        // matched in handleGroupActionAddBuddies.
        if (parameter == null || ZmStringUtils.isEmptyOrNull(parameter.groupId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(parameter.groupId);
        if (zoomGroup == null) {
            return;
        }

        ArrayList<String> buddyJids = new ArrayList<>();
        ArrayList<String> groupExtJids = new ArrayList<>();
        if (!ZmCollectionsUtils.isListEmpty(groupExt)) {
            groupExtJids.addAll(groupExt);
        }
        if (buddies != null) {
            for (String id : buddies) {
                if (ZmStringUtils.isEmptyOrNull(id)) {
                    continue;
                }
                buddyJids.add(id);
            }
        }
        // 当前是否连接正常
        boolean isGood = zoomMessenger.isConnectionGood();
        if (!isGood) {
            showDisconnectedMessage();
            return;
        }

        // The limit covers only the free seats. With a limit of 500 and 480 current members, 25
        // new jids exceed 20 and report error 40.
        int limit = zoomMessenger.getGroupLimitCount(zoomGroup.isPublicRoom());
        int buddyCount = zoomGroup.getBuddyCount();
        limit = limit - buddyCount;

        if (buddyJids.size() > limit) {
            showAddBuddiesError(40, 0);
        } else {
            IMProtos.AddBuudyToGroupResult addRes =
                    zoomMessenger.addBuddyToGroup(parameter.groupId, buddyJids, groupId, groupExtJids);
            // On success the add request id is stored and a waiting dialog shown; a null result
            // maps to code 1 and the generic add failure.
            if (addRes != null && addRes.getResult()) {
                pendingAddRequestId = addRes.getReqID();
                showWaitingDialog();
            } else {
                int errorCode = addRes != null
                        ? ChatColorUtils.mapAddBuddyError(addRes.getErrorCode())
                        : 1;
                showAddBuddiesError(errorCode,
                        zoomMessenger.getGroupInviteLimit());
            }
        }

    }

    /**
     * Returns a new list without null or empty ids; a null input gives an empty list.
     */
    @NonNull
    private ArrayList<String> filterNonEmpty(@Nullable List<String> listIds) {
        ArrayList<String> listIds1 = new ArrayList<>();
        if (listIds != null) {
            for (String id : listIds) {
                if (ZmStringUtils.isEmptyOrNull(id)) {
                    continue;
                }
                listIds1.add(id);
            }
        }
        return listIds1;
    }


    /**
     * Handles the event queued for action type 0: closes the waiting dialog, keeps only the event
     * for the pending request, then opens the chat or shows an error.
     */
    private void handleGroupActionMakeGroup(final int groupAction, @Nullable final GroupAction gAction) {
        // The waiting dialog is closed before the checks, so it closes even for an event that
        // turns out not to match.
        dismissWaitingDialog();

        if (gAction == null) {
            return;
        }

        if (!ZmStringUtils.isSameStringForNotAllowNull(pendingRequestId, gAction.getReqId())) {
            return;
        }

        // Reset once the event is matched.
        pendingRequestId = "";

        final String groupId = gAction.getGroupId();
        // groupAction 0 opens the new chat, 54 shows the classification-deleted message, and any
        // other value goes to showMakeGroupError with the event's max allowed count.
        if (groupAction == 0) {
            if (getActivity() == null) {
                return;
            }

            if (!(getActivity() instanceof ZMActivity)) {
                ZmExceptionDumpUtils.throwRuntimeException(
                        new ClassCastException("MMSelectRecentSessionAndBuddyFragment-> handleGroupActionMakeGroup: "
                                + getActivity()));
                return;
            }

            final ZMActivity zmActivity = (ZMActivity) getActivity();

            if (zmActivity != null && !ZmStringUtils.isEmptyOrNull(groupId)) {
                // The success flag goes out through onFragmentResult on tablets and through
                // setResult on phones, before the chat is opened.
                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                    Bundle bundle = new Bundle(getArguments());
                    bundle.putBoolean(MAKE_GROUP_SUCCESS, true);
                    onFragmentResult(bundle);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(MAKE_GROUP_SUCCESS, true);
                    zmActivity.setResult(Activity.RESULT_OK, intent);
                }
                openGroupChat(zmActivity, groupId);
            }
        } else if (groupAction == 54) {
            FragmentManager fm = ChatColorUtils.findFragmentManager(this);
            if (fm == null) {
                return;
            }

            MessageDialogFragment dialog = MessageDialogFragment
                    .newInstance(getString(R.string.zm_lbl_create_group_fail_due_to_classification_deleted_285659));
            dialog.show(fm, MessageDialogFragment.class.getName());
        } else {
            ZMLog.e(TAG, "handleGroupActionMakeGroup, make group failed. groupId=%s", groupId);
            showMakeGroupError(groupAction, gAction.getMaxAllowed());
        }
    }

    /**
     * Code 10 shows the disconnected message and 40 the too-many-buddies text; 46 with a positive
     * maxCount shows the formatted limit, and anything else the generic failure.
     */
    private void showMakeGroupError(int errorCode, int maxCount) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if (errorCode == 10) {
            showDisconnectedMessage();
        } else if (errorCode == 40) {
            showMessageDialog(context.getString(R.string.zm_mm_msg_make_group_failed_too_many_buddies_302262));
        } else {
            String errorMessage = context.getString(R.string.zm_mm_msg_make_group_failed_302262);
            if (errorCode == 46 && maxCount > 0) {
                errorMessage = context.getString(R.string.zm_mm_msg_max_allowed_buddies_302262, maxCount);
            }
            showMessageDialog(errorMessage);
        }
    }

    /**
     * Handles the event queued for action type 3: after the group and request-id checks, 0 closes
     * the screen and other codes show an add error.
     */
    private void handleGroupActionAddBuddies(final int groupAction, @NonNull final GroupAction gAction) {
        dismissWaitingDialog();
        if (parameter == null || ZmStringUtils.isEmptyOrNull(parameter.groupId)) {
            return;
        }

        if (!ZmStringUtils.isSameStringForNotAllowNull(pendingAddRequestId, gAction.getReqId())) {
            return;
        }
        pendingAddRequestId = "";

        if (groupAction == 0) {
            dismiss();
        } else {
            ZMLog.e(TAG, "handleGroupActionAddBuddies, add buddies to group failed. groupId=%s",
                    parameter.groupId);
            showAddBuddiesError(groupAction, gAction.getMaxAllowed());
        }
    }

    /**
     * Closes this screen first, then opens the chat; tablets use the application context and
     * phones pass the action-send intent along.
     */
    private void openGroupChat(ZMActivity zmActivity, String groupId) {
        dismiss();
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            IntegrationActivity.showGroupChat(VideoBoxApplication.getNonNullInstance(), groupId);
        } else {
            MMChatActivity.showGroupChat(zmActivity, groupId, actionSendIntent);
        }
    }

    /**
     * The list view reports a selection change, so the confirm button state is recomputed.
     */
    @Override
    public void onSelectionChanged() {
        updateConfirmButton();
    }

    /**
     * Like showMakeGroupError, plus code 50: it refreshes the group's admin vcard and shows a
     * channel or group message depending on isRoom.
     */
    private void showAddBuddiesError(int errorCode, int maxCount) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (errorCode == 10) {
            showDisconnectedMessage();
        } else if (errorCode == 40) {
            showMessageDialog(context.getString(R.string.zm_mm_msg_make_group_failed_too_many_buddies_302262));
        } else if (errorCode == 50) {

            if (parameter == null || ZmStringUtils.isEmptyOrNull(parameter.groupId)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomGroup group = zoomMessenger.getGroupById(parameter.groupId);
            if (group == null) {
                return;
            }
            group.refreshAdminVcard();
            showMessageDialog(context.getString(group.isRoom() ?
                    R.string.zm_mm_lbl_cannot_add_member_to_channel_167728 : R.string.zm_mm_lbl_cannot_add_member_to_muc_167728));

        } else {
            String errorMessage = context.getString(R.string.zm_mm_msg_add_buddies_to_group_failed_302262);
            if (errorCode == 46 && maxCount > 0) {
                errorMessage = context.getString(R.string.zm_mm_msg_add_max_allowed_buddies_302262, maxCount);
            }
            showMessageDialog(errorMessage);
        }
    }

    /**
     * Mirrors a list selection into chips and sets; real contacts are added or removed by b, while
     * other items are handled only when b is false, which removes a group.
     */
    @Override
    public void onItemSelectionChanged(boolean b, MMBuddyItem item) {
        if (item instanceof MMSelectContactsListItem
                && !((MMSelectContactsListItem) item).isFakeContactsListItem()) {
            // Extended email contacts are tracked by account email in selectedEmails; all other
            // contacts by item id in selectedBuddyJids.
            MMSelectContactsListItem contactItem = (MMSelectContactsListItem) item;
            ContactSpanUtils.insertItem(getActivity(), editText, b, contactItem);
            IMAddrBookItem addrBookItem = contactItem.getAddrBookItem();
            if (addrBookItem != null && addrBookItem.ismIsExtendEmailContact()) {
                if (b) {
                    selectedEmails.add(addrBookItem.getAccountEmail());
                } else {
                    selectedEmails.remove(addrBookItem.getAccountEmail());
                }
            } else {
                if (b) {
                    selectedBuddyJids.add(item.getItemId());
                } else {
                    selectedBuddyJids.remove(item.getItemId());
                }
            }
        } else if (!b) {
            //群取消
            ContactSpanUtils.insertItem(getActivity(), editText, b,
                    createFakeContactItem(item.getBuddyJid(), item.getBuddyJid(), item.getScreenName()));
            // The group's chip is removed by a fake item built from its jid, then its id and
            // member list are dropped so the counts no longer include it.
            selectedGroupIds.remove(item.getItemId());
            groupBuddyMap.remove(item.getItemId());
        }

        updateConfirmButton();
    }

    /**
     * Builds an item marked as fake, used for group and summary chips; onItemSelectionChanged does
     * not treat such items as contacts.
     */
    private MMSelectContactsListItem createFakeContactItem(String buddyJid, String itemId, String showName) {
        MMSelectContactsListItem result = new MMSelectContactsListItem();
        result.setBuddyJid(buddyJid);
        result.setItemId(itemId);
        result.setScreenName(showName);
        result.setFakeContactsListItem(true);
        return result;
    }

    public static void normalizeSpanOrder(MMSelectRecentSessionAndBuddyFragment target) {
        target.normalizeSpanOrder();
    }

    public static Runnable getSearchRunnable(MMSelectRecentSessionAndBuddyFragment target) {
        return target.searchRunnable;
    }

    public static View getTitleBar(MMSelectRecentSessionAndBuddyFragment target) {
        return target.titleBar;
    }

    public static FrameLayout getListContainer(MMSelectRecentSessionAndBuddyFragment target) {
        return target.listContainer;
    }

    public static Drawable getDimForeground(MMSelectRecentSessionAndBuddyFragment target) {
        return target.dimForeground;
    }

    public static void notifyBeginConnect(MMSelectRecentSessionAndBuddyFragment target) {

        target.onBeginConnect();
    }

    public static void notifyBuddyListUpdated(MMSelectRecentSessionAndBuddyFragment target) {
        target.onIndicateBuddyListUpdated();
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onTipLayerTouched() {
        return false;
    }

    /**
     * Passes the bundle to FragmentResultHelper, which tablet paths use in place of an activity
     * result.
     */
    @Override
    public void onFragmentResult(@Nullable Bundle data) {
        FragmentResultHelper.dispatch(this, data);
    }

    /**
     * Collects options and, in show4, packs them into the arguments that onCreateView reads, then
     * opens this fragment through SimpleActivity.
     */
    public static class RecentSessionBuilder {
        @Nullable
        private String selectionHint;
        private int max;
        private int min;
        @Nullable
        private SelectRecentSessionParameter sessionParameter;

        /**
         * Passed as the page type to SimpleActivity.show; 3 unless setPageType changes it.
         */
        private int pageType = 3;
        private int requestCode;
        @Nullable
        private Intent actionSendIntent;
        private boolean containE2E = true;
        private boolean containMyNotes;
        private boolean pendingFlag;
        private boolean containBlock;
        private boolean preSelectedDisable;
        //限制同组织
        private boolean onlySameOrg;
        //允许选择外部联系人为参与方
        private boolean externalUserCanBeAdded;
        private boolean externalUsersCanAddExternalUsers;
        private String hint;
        private String editHint;
        private ArrayList<String> preSelected;

        private Fragment fragment;

        public RecentSessionBuilder(Fragment f) {
            fragment = f;
        }

        public RecentSessionBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RecentSessionBuilder setActionSendIntent(@Nullable Intent actionSendIntent) {
            this.actionSendIntent = actionSendIntent;
            return this;
        }

        public RecentSessionBuilder setContainE2E(boolean containE2E) {
            this.containE2E = containE2E;
            return this;
        }

        public RecentSessionBuilder setContainMyNotes(boolean containMyNotes) {
            this.containMyNotes = containMyNotes;
            return this;
        }

        public RecentSessionBuilder setPendingFlag(boolean pendingFlag) {
            this.pendingFlag = pendingFlag;
            return this;
        }

        public RecentSessionBuilder setContainBlock(boolean containBlock) {
            this.containBlock = containBlock;
            return this;
        }

        public RecentSessionBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public RecentSessionBuilder setPreSelected(ArrayList<String> preSelected) {
            this.preSelected = preSelected;
            return this;
        }

        public RecentSessionBuilder setOnlySameOrg(boolean onlySameOrg) {
            this.onlySameOrg = onlySameOrg;
            return this;
        }

        public RecentSessionBuilder setExternalUsersCanAddExternalUsers(boolean externalUsersCanAddExternalUsers) {
            this.externalUsersCanAddExternalUsers = externalUsersCanAddExternalUsers;
            return this;
        }

        public RecentSessionBuilder setMax(int max) {
            this.max = max;
            return this;
        }

        public RecentSessionBuilder setMin(int min) {
            this.min = min;
            return this;
        }

        public RecentSessionBuilder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        public RecentSessionBuilder setExternalUserCanBeAdded(boolean externalUserCanBeAdded) {
            this.externalUserCanBeAdded = externalUserCanBeAdded;
            return this;
        }

        public RecentSessionBuilder setPreSelectedDisable(boolean preSelectedDisable) {
            this.preSelectedDisable = preSelectedDisable;
            return this;
        }

        public RecentSessionBuilder setSessionParameter(@Nullable SelectRecentSessionParameter sessionParameter) {
            this.sessionParameter = sessionParameter;
            return this;
        }

        public RecentSessionBuilder setSelectionHint(@Nullable String selectionHint) {
            this.selectionHint = selectionHint;
            return this;
        }

        public RecentSessionBuilder setPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public int getRequestCode() {
            return requestCode;
        }

        @Nullable
        public Intent getActionSendIntent() {
            return actionSendIntent;
        }

        public boolean isContainE2E() {
            return containE2E;
        }

        public boolean isContainMyNotes() {
            return containMyNotes;
        }

        public boolean isContainBlock() {
            return containBlock;
        }

        public boolean isPendingFlag() {
            return pendingFlag;
        }

        public boolean isOnlySameOrg() {
            return onlySameOrg;
        }

        public boolean isExternalUsersCanAddExternalUsers() {
            return externalUsersCanAddExternalUsers;
        }

        public ArrayList<String> getPreSelected() {
            return preSelected;
        }

        @Nullable
        public String getHint() {
            return hint;
        }

        @Nullable
        public SelectRecentSessionParameter getSessionParameter() {
            return sessionParameter;
        }

        @Nullable
        public String getSelectionHint() {
            return selectionHint;
        }

        public boolean isExternalUserCanBeAdded() {
            return externalUserCanBeAdded;
        }

        public boolean isPreSelectedDisable() {
            return preSelectedDisable;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        @Nullable
        public String getEditHint() {
            return editHint;
        }

        public int getPageType() {
            return pageType;
        }

        /**
         * Writes every argument key the fragment reads; HINT, EDIT_HINT, MAX and MIN are always
         * written, so onCreateView never relies on its defaults for them.
         */
        public void show4() {
            Bundle bundle = new Bundle();
            bundle.putBoolean(CONTAIN_E2E, containE2E);
            bundle.putBoolean(CONTAIN_BLOCK, containBlock);
            bundle.putBoolean(CONTAIN_MY_NOTES, containMyNotes);
            bundle.putBoolean(ONLY_SAME_ORG, onlySameOrg);
            bundle.putBoolean(EXTERNAL_USERS_CAN_ADD_EXTERNAL_USERS, externalUsersCanAddExternalUsers);
            bundle.putSerializable(RECENT_SESSION_PARAMETER, sessionParameter);
            if (actionSendIntent != null) {
                bundle.putParcelable("actionSendIntent", actionSendIntent);
            }

            bundle.putString(HINT, hint);
            bundle.putBoolean(EXTERNAL_USER_CAN_BE_ADDED, externalUserCanBeAdded);
            bundle.putString(EDIT_HINT, editHint);
            bundle.putInt(MAX, max);
            // PRE_SELECTED and PRE_SELECTED_DISABLE are written only with a non-null list;
            // otherwise the fragment's default of true applies to the disable flag.
            if (preSelected != null) {
                bundle.putStringArrayList(PRE_SELECTED, preSelected);
                bundle.putBoolean(PRE_SELECTED_DISABLE, preSelectedDisable);
            }
            bundle.putInt(MIN, min);
            SimpleActivity.show(fragment, MMSelectRecentSessionAndBuddyFragment.class.getName(), bundle, requestCode, pageType, false, 1);
        }
    }

    /**
     * Serializable so it can travel in the arguments bundle under RECENT_SESSION_PARAMETER.
     */
    public static class SelectRecentSessionParameter implements Serializable {
        /**
         * With isNotReturnSelectedData, isGroup sends picks to addBuddiesToGroup for groupId; it
         * also limits onGroupAction to events for that group.
         */
        public boolean isGroup;
        public boolean isCreateChannelGroup;
        //群是否是公共频道：Private；公共：not Private
        public boolean isPrivateGroup;
        public boolean isEnableClassification;
        public boolean disableExternalAdd;
        /**
         * 是否允许历史消息
         */
        public boolean isAccessHistory;
        /**
         * When true, confirming runs a group operation here instead of returning the lists to the
         * caller.
         */
        public boolean isNotReturnSelectedData;
        @Nullable
        public String buddyId;
        //群id
        @Nullable
        public String groupId;
        //创建的Chanel的name
        @Nullable
        public String createChannelName;

        @Nullable
        public String classificationId;
    }
}
