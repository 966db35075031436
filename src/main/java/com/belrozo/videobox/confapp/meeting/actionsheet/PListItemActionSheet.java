/*
 * Shows a cancelable bottom action sheet of per-participant actions for one meeting user, together
 * with that user's screen name and an identity-verification panel. The static show method builds
 * the action list first and only opens the sheet when it is non-empty, passing the ids and
 * instance type through fragment arguments that onViewCreated reads back. While resumed, two weak
 * handlers and an attention listener forward conference events to private methods, which either
 * rebuild the menu through refresh, redraw the verification panel, or dismiss the sheet when the
 * user shown is removed or roles change. onResume registers those listeners and onPause
 * unregisters them, so events only reach a visible sheet.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.handler.WeakInnerMsgHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActionMenuItem;
import us.zoom.proguard.AppEventReporter;
import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.InnerMessage;
import us.zoom.proguard.PListItemActionHelper;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;
import us.zoom.proguard.UserEvent;
import us.zoom.videomeetings.R;
import app.helpers.ComposeGroupEnder;

/**
 * Keeps three identities from the arguments: mCurrentId is matched against event user ids, mUserId
 * drives the header, the verification panel and attention events, and userInstType is the instance
 * type passed for the mCurrentId side of each user comparison.
 */
public class PListItemActionSheet extends ZmBaseActionSheet {

    private static final String TAG = "PListItemActionSheet";
    public static final String ARG_CURRENTID = "currentId";
    public static final String ARG_USERID = "userId";
    public static final String ARG_ISUSERINGR = "isUserInGR";

    private long mCurrentId;
    private long mUserId;
    private int userInstType;

    /**
     * Static sets shared by every instance; they are filled once in the static block and passed to
     * both register and unregister so the same command types are added and removed.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet();
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes = new HashSet();

    private static final int ACTION_MENU_OFFSET = 200;
    /**
     * Batch limit: when an event list holds more than this many entries, or the event is flagged
     * as a large group, the sheet refreshes without scanning for a match. For example, 101 user
     * events refresh at once, while 100 are checked one by one.
     */
    private static final int MAX_COUNT_UPDATE_ACTION_USERS = 100;

    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    @Nullable
    private MyWeakConfInnerHandler mWeakConfInnerHandler;

    @Nullable
    private TextView header;

    @Nullable
    private TextView btnLearnMore;

    @Nullable
    private View panelIdpVerify;

    @Nullable
    private View panelIdpVerifyLoading;

    @Nullable
    private View panelIdpVerifyInfo;

    @Nullable
    private TextView txtIdpVerifyInfoType;

    @Nullable
    private TextView txtIdpVerifyInfoName;

    @Nullable
    private TextView txtIdpVerifyInfoEmail;

    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.ON_IDP_VERIFY_RESULT);

        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE);
    }

    /**
     * Cancelable so a tap outside or the back key closes the sheet.
     */
    public PListItemActionSheet() {
        this.setCancelable(true);
    }

    /**
     * The adapter is only created when a context is attached; setData later skips the menu update
     * while it is still null.
     */
    @Override
    public void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mMenuAdapter = new ZmBaseActionSheetAdapter<>(context);
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void onMySelfHostCoHostChanged() {
        dismiss();
    }

    /**
     * A removed user closes the sheet; any other change rebuilds the menu and header through
     * refresh.
     */
    public void onCurrentUserChange(boolean isRemoved) {
        if (isRemoved) {
            dismiss();
        } else {
            refresh();
        }
    }

    /**
     * Returns false without dismissing when no current id was set (-1) or the promoted or
     * downgraded user is someone else; both sides are compared with instance type 1.
     */
    private boolean dismissForUserId(long userId) {
        if (mCurrentId == -1 || !MeetingUtil.isSameUser(1, mCurrentId, 1, userId)) {
            return false;
        }
        dismiss();
        return true;
    }

    /**
     * Holds the sheet weakly so a pending conference callback cannot keep a closed dialog alive;
     * every override returns false once the reference is gone, leaving the event unhandled.
     */
    public static class MyWeakConfUIExternalHandler extends WeakConfEventHandler<PListItemActionSheet> {

        private static final String TAG =
                "MyWeakConfUIExternalHandler in ZMUserDialogFragment";

        public MyWeakConfUIExternalHandler(@NonNull PListItemActionSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> uiCmd) {
            ZMLog.d(TAG, "handleUICommand cmd=%s", uiCmd.toString());
            if (mRef == null) {
                return false;
            }
            PListItemActionSheet target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfUICmdType senderUiCmd = uiCmd.getCmdInfo().getCmdType();
            T para = uiCmd.getData();
            // Only command codes 158, 29 and 30 rebuild the menu; any other status command falls
            // through and returns false.
            if (senderUiCmd == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (para instanceof ConfStatusEvent) {
                    int retCode = ((ConfStatusEvent) para).getCmd();
                    if (retCode == 158 || retCode == 29 || retCode == 30) {
                        target.refresh();
                        return true;
                    }
                }
            } else if (senderUiCmd == ZmConfUICmdType.ON_IDP_VERIFY_RESULT) {
                // A verification result redraws the panel, which replaces the loading row with the
                // identity details once the data is valid.
                target.refreshPanelIdpVerify();
                return true;
            }
            return false;
        }

        @Override
        public boolean onChatMessagesReceived(int instType, boolean isLargeGroup, @NonNull List<ChatMessage> chatMsgList) {
            ZMLog.d(TAG, "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);
            if (mRef == null) {
                return false;
            }
            PListItemActionSheet target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.onChatMessagesReceived(isLargeGroup, chatMsgList);
        }

        @Override
        public boolean onUserStatusChanged(int instType, int status, long userId, int userActionType) {
            if (mRef == null) {
                return false;
            }
            PListItemActionSheet target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.onUserStatusChanged(instType, status, userId);
        }

        @Override
        public boolean onUserEvents(int instType, boolean isLargeGroup, int evtType, @NonNull List<UserEvent> eventList) {
            if (mRef == null) {
                return false;
            }
            PListItemActionSheet target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.onUserEvents(instType, isLargeGroup, evtType, eventList);
        }

        @Override
        public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status,
                @NonNull List<Long> userId) {
            if (mRef == null) {
                return false;
            }
            PListItemActionSheet target = mRef.get();
            if (target == null) {
                return false;
            }
            return target.onUsersStatusChanged(instType, isLargeGroup, status, userId);
        }
    }

    /**
     * Handles internal messages with the same weak-reference pattern; only the
     * promote-or-downgrade message is acted on.
     */
    public static class MyWeakConfInnerHandler extends WeakInnerMsgHandler<PListItemActionSheet> {

        private static final String TAG = "MyWeakConfInnerHandler in ZMUserDialogFragment";

        public MyWeakConfInnerHandler(@NonNull PListItemActionSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            PListItemActionSheet target = mRef.get();
            if (target == null) {
                return false;
            }

            ZmConfInnerMsgType senderInnerMsg = msg.getMsgType();
            T para = msg.getData();
            // The message counts as handled even when its payload is not a Long, in which case
            // nothing is dismissed.
            if (senderInnerMsg == ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE) {
                if (para instanceof Long) {
                    target.dismissForUserId((Long) para);
                }
                return true;
            }

            return false;
        }
    }

    /**
     * Closes any sheet of this type found in the given manager under this class's tag.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, TAG);
    }

    /**
     * Chat traffic can change the actions offered, so a message whose sender or receiver is the
     * current user triggers one refresh and stops the scan. The message side is compared with
     * instance type 1 and the current id with userInstType; without a status checker nothing
     * matches and false is returned.
     */
    private boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull List<ChatMessage> chatMsgList) {
        if (isLargeGroup || chatMsgList.size() > MAX_COUNT_UPDATE_ACTION_USERS) {
            refresh();
            return true;
        }
        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(1);
        if (confStatusChecker != null) {
            for (ChatMessage chatMsg : chatMsgList) {
                if (confStatusChecker.isSameUser(1, chatMsg.getSenderId(), userInstType, mCurrentId)
                        || confStatusChecker.isSameUser(1, chatMsg.getReceiverId(), userInstType, mCurrentId)) {
                    refresh();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Event type 1 may dismiss the sheet when the current user is among the listed users, and type
     * 2 may refresh it; other types are ignored.
     */
    private boolean onUserEvents(int instType, boolean isLargeGroup, int evtType, @NonNull List<UserEvent> userActionList) {
        if (evtType == 1) {
            return dismissForUserIds(instType, userActionList);
        } else if (evtType == 2) {
            return updateUserAction(instType, isLargeGroup, userActionList);
        }

        return false;
    }

    /**
     * Status codes 1, 50, 51 and 27 close the sheet when they concern either the local user or the
     * user shown, and are reported as handled even if neither matches. Code 96 only redraws the
     * verification panel, and other codes refresh the menu when isConcernUserCmd accepts them and
     * the id is the current user.
     */
    private boolean onUserStatusChanged(int instType, int status, long userId) {
        if (status == 1 || status == 50 || status == 51 || status == 27) {
            // The local user is looked up so a change to one's own rights closes the sheet, since
            // the actions offered depend on them.
            CmmUser user = ComposeGroupEnder.getMyself(instType);
            if (user != null) {
                ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(instType);
                if (confStatusChecker != null) {
                    if (confStatusChecker.isSameUser(instType, user.getNodeId(), instType, userId)) {
                        onMySelfHostCoHostChanged();
                    } else if (confStatusChecker.isSameUser(userInstType, mCurrentId, instType, userId)) {
                        onCurrentUserChange(true);
                    }
                }
            }
            return true;
        } else if (status == 96) {
            refreshPanelIdpVerify();
            return true;
        } else if (isConcernUserCmd(status)) {
            updateUserAction(userId);
            return true;
        }
        return false;
    }

    private boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status, @NonNull List<Long> userId) {
        if (isConcernUserCmd(status)) {
            updateUserActionForUserList(instType, isLargeGroup, userId);
            return true;
        }
        return false;
    }

    /**
     * Needs a current id and a status checker; the first listed user matching the current id
     * closes the sheet.
     */
    private boolean dismissForUserIds(int instType, @NonNull List<UserEvent> userActionList) {
        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(instType);
        if (mCurrentId == -1 || confStatusChecker == null) {
            return false;
        }
        for (UserEvent userAction : userActionList) {
            if (confStatusChecker.isSameUser(userInstType, mCurrentId, instType, userAction.getUserId())) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * Scans events for the current user and refreshes once on the first match; oversized batches
     * refresh directly without comparing ids.
     */
    private boolean updateUserAction(int instType, boolean isLargeGroup,
            @NonNull List<UserEvent> userActionList) {
        if (isLargeGroup || userActionList.size() > MAX_COUNT_UPDATE_ACTION_USERS) {
            refresh();
            return false;
        }
        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(instType);
        if (confStatusChecker != null) {
            for (UserEvent userAction : userActionList) {
                if (confStatusChecker.isSameUser(instType, userAction.getUserId(), userInstType, mCurrentId)) {
                    refresh();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares with instance type 1 on both sides, unlike the list variants, which take the
     * event's instance type and userInstType.
     */
    private boolean updateUserAction(long userId) {
        if (MeetingUtil.isSameUser(1, userId, 1, mCurrentId)) {
            refresh();
            return true;
        }
        return false;
    }

    /**
     * Same threshold and match rule as updateUserAction, applied to a plain list of ids.
     */
    private void updateUserActionForUserList(int instType, boolean isLargeGroup, @NonNull List<Long> userId) {
        if (isLargeGroup || userId.size() > MAX_COUNT_UPDATE_ACTION_USERS) {
            refresh();
            return;
        }
        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(instType);
        if (confStatusChecker != null) {
            for (Long id : userId) {
                if (confStatusChecker.isSameUser(instType, id, userInstType, mCurrentId)) {
                    refresh();
                    return;
                }
            }
        }
    }

    /**
     * Delegates the chosen action to the shared helper, which receives this sheet along with all
     * three identities.
     */
    @Override
    public boolean onActionClick(@NonNull ActionMenuItem mode) {
        return PListItemActionHelper.handleActionClick(mode, this, userInstType, mUserId, mCurrentId);
    }

    @Override
    public int onGetlayout() {
        return R.layout.zm_plist_item_action_sheet;
    }

    /**
     * Arguments are read here rather than in onResume, so the ids are in place before onResume
     * decides between refresh and dismiss; without arguments the header views stay unbound and the
     * refresh methods skip them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            mCurrentId = args.getLong(ARG_CURRENTID);
            mUserId = args.getLong(ARG_USERID);
            // The int stored under the isUserInGR key is kept as the instance type used for the
            // current id.
            userInstType = args.getInt(ARG_ISUSERINGR);
            initHeader(view);
        }
    }

    /**
     * Undoes every registration done in onResume so a paused sheet receives no conference or
     * attention callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mWeakConfUIExternalHandler != null) {
            UIHandlerBinder.unregisterUICmdHandler(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
        }

        if (mWeakConfInnerHandler != null) {
            UIHandlerBinder.unregisterInnerMsgHandler(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);
        }

        AttentionTrackEventSinkUI.getInstance().removeListener(mAttentionTrackEventSinkUIListener);
    }

    /**
     * Existing handlers are retargeted instead of recreated, so one handler object per sheet is
     * registered on each resume.
     */
    @Override
    public void onResume() {
        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mWeakConfUIExternalHandler.setTarget(this);
        }
        UIHandlerBinder.registerUICmdHandler(this, ZmUISessionType.Dialog, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        if (mWeakConfInnerHandler == null) {
            mWeakConfInnerHandler = new MyWeakConfInnerHandler(this);
        } else {
            mWeakConfInnerHandler.setTarget(this);
        }
        UIHandlerBinder.registerInnerMsgHandler(this, ZmUISessionType.Dialog, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);

        AttentionTrackEventSinkUI.getInstance().addListener(mAttentionTrackEventSinkUIListener);

        // A user id of zero or below means there is nothing to show, so the sheet closes instead
        // of refreshing.
        if (mUserId > 0) {
            refresh();
        } else {
            dismiss();
        }

        super.onResume();
    }

    /**
     * Updates the header name, then rebuilds the action list; the menu is skipped when the sheet
     * is no longer attached to an activity.
     */
    public void refresh() {
        refreshScreenName();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            setData(activity);
        }
    }

    @Override
    public void setData(@NonNull Context context) {
        // Asks the helper for the full action list each time rather than patching the existing
        // one.
        if (mMenuAdapter != null) {
            ArrayList<ActionMenuItem> allActions =
                    PListItemActionHelper.getActionItems(userInstType, mCurrentId, mUserId, false);
            mMenuAdapter.setData(allActions);
        }
    }

    /**
     * Binds the header and verification views, wires the learn-more button, then fills the name
     * and panel once from the current conference data.
     */
    private void initHeader(View view) {
        header = view.findViewById(R.id.header);
        panelIdpVerify = view.findViewById(R.id.panelIdpVerify);
        panelIdpVerifyLoading = view.findViewById(R.id.panelIdpVerifyLoading);
        panelIdpVerifyInfo = view.findViewById(R.id.panelIdpVerifyInfo);
        txtIdpVerifyInfoType = view.findViewById(R.id.txtIdpVerifyInfoType);
        txtIdpVerifyInfoName = view.findViewById(R.id.txtIdpVerifyInfoName);
        txtIdpVerifyInfoEmail = view.findViewById(R.id.txtIdpVerifyInfoEmail);
        btnLearnMore = view.findViewById(R.id.btnLearnMore);
        if (btnLearnMore != null) {
            btnLearnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLearnMore();
                }
            });
            btnLearnMore.setContentDescription(getString(R.string.zm_accessibility_learn_more_link_164409));
        }
        refreshScreenName();
        refreshPanelIdpVerify();
    }

    /**
     * Looks the user up in conference instance 1; if the user or header is missing, the previous
     * text stays.
     */
    private void refreshScreenName() {
        CmmUser user = ConfInstMgr.getInstance().getConfInst(1).getUserById(mUserId);
        if (user != null && header != null) {
            header.setText(user.getScreenName());
        }
    }

    /**
     * Does nothing until every panel view is bound. The panel is hidden first so that each early
     * return (unknown user, identity not shared) leaves it hidden rather than showing stale data.
     */
    private void refreshPanelIdpVerify() {
        if (panelIdpVerify == null || panelIdpVerifyInfo == null || panelIdpVerifyLoading == null || txtIdpVerifyInfoType == null
                || txtIdpVerifyInfoName == null || txtIdpVerifyInfoEmail == null || btnLearnMore == null) {
            return;
        }
        panelIdpVerify.setVisibility(View.GONE);
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(mUserId);
        if (user == null) {
            return;
        }
        if (!user.isIdpIdentitySharing()) {
            return;
        }
        panelIdpVerify.setVisibility(View.VISIBLE);
        ConfAppProtos.CmmIdpIdentity identity = user.getIdpIdentity();
        // A missing or invalid identity shows the loading row and requests it from the conference;
        // the answer arrives through the verification result command or status 96, which call this
        // method again.
        if (identity == null || !identity.getIsValid()) {
            panelIdpVerifyLoading.setVisibility(View.VISIBLE);
            panelIdpVerifyInfo.setVisibility(View.GONE);
            ConfInstMgr.getInstance().getDefaultConfInst().requestUserIdpInfo(mUserId);
            return;
        }
        panelIdpVerifyLoading.setVisibility(View.GONE);
        panelIdpVerifyInfo.setVisibility(View.VISIBLE);
        // Type and the second identity field are inserted into an HTML-formatted resource string;
        // safeString guards against null values in the format arguments.
        txtIdpVerifyInfoType.setText(Html.fromHtml(getResources()
                .getString(R.string.zm_idp_verify_info_display_291884, ZmStringUtils.safeString(identity.getType()), ZmStringUtils.safeString(identity.getAdn()))));
        String name = identity.getName();
        // Empty name or email rows are hidden individually, so the panel can show the type line
        // alone.
        if (ZmStringUtils.isEmptyOrNull(name)) {
            txtIdpVerifyInfoName.setVisibility(View.GONE);
        } else {
            txtIdpVerifyInfoName.setVisibility(View.VISIBLE);
            txtIdpVerifyInfoName.setText(name);
            txtIdpVerifyInfoName.setContentDescription(getString(R.string.zm_accessibility_verified_identity_user_291884) + name);
        }
        String email = identity.getEmail();
        if (ZmStringUtils.isEmptyOrNull(email)) {
            txtIdpVerifyInfoEmail.setVisibility(View.GONE);
        } else {
            txtIdpVerifyInfoEmail.setVisibility(View.VISIBLE);
            txtIdpVerifyInfoEmail.setText(email);
            txtIdpVerifyInfoEmail.setContentDescription(getString(R.string.zm_accessibility_verified_identity_email_291884) + email);
        }
    }

    /**
     * Opens the help page only for a user with a valid identity, a non-empty link and a hosting
     * ZMActivity, then closes the sheet; if any check fails the click is ignored.
     */
    private void onClickLearnMore() {
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(mUserId);
        if (user == null) {
            return;
        }
        ConfAppProtos.CmmIdpIdentity identity = user.getIdpIdentity();
        if (identity == null || !identity.getIsValid()) {
            return;
        }
        String url = MeetingUtil.getIdpVerifyLearnMoreUrl();
        if (ZmStringUtils.isEmptyOrNull(url)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        AppEventReporter.showWebPage((ZMActivity) activity, url, getString(R.string.zm_idp_verify_ax_291884));
        dismiss();
    }

    /**
     * Returns true for code 28 and for every code outside the listed set; for example, 28 and 5
     * return true, while 11 and 42 return false.
     */
    public boolean isConcernUserCmd(int status) {
        if (status == 28) {
            return true;
        }
        // These status codes do not affect the action list of a user
        return status != 11 && status != 14 && status != 17 && status != 18 && status != 20 && status != 66
                && status != 45 && status != 41 && status != 42 && status != 30 && status != 31;
    }

    /**
     * Forwards attention changes to the sheet; the int user id is widened to long before
     * comparison.
     */
    @NonNull
    private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener mAttentionTrackEventSinkUIListener =
            new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {
                @Override
                public void OnUserAttentionStatusChanged(int userId, boolean attentionOn) {
                    PListItemActionSheet.this.OnUserAttentionStatusChanged(userId);
                }
            };

    /**
     * Matches against mUserId, not mCurrentId, with instance type 1 on both sides, and on a match
     * only refreshes the sheet.
     */
    private void OnUserAttentionStatusChanged(long userId) {
        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getBaseDefaultConfInst().getConfStatusObj();
        if (confStatusChecker != null) {
            if (confStatusChecker.isSameUser(1, userId, 1, mUserId)) {
                onCurrentUserChange(false);
            }
        }
    }

    /**
     * Skips opening when shouldShow rejects the tag, and also when the helper yields no actions,
     * so an empty sheet is never shown. The same action list is rebuilt later from the stored
     * arguments, and showNow commits the fragment at once.
     */
    public static void show(
            @NonNull FragmentManager fragmentManager,
            long currentId,
            long userId,
            int isUserInGR) {
        if (shouldShow(fragmentManager, TAG, null)) {
            PListItemActionSheet dlg = new PListItemActionSheet();
            ArrayList<ActionMenuItem> modes = PListItemActionHelper.getActionItems(isUserInGR,
                    currentId, userId, false);
            if (modes.size() == 0) {
                return;
            }
            Bundle args = new Bundle();
            args.putLong(ARG_CURRENTID, currentId);
            args.putLong(ARG_USERID, userId);
            args.putInt(ARG_ISUSERINGR, isUserInGR);
            dlg.setArguments(args);
            dlg.showNow(fragmentManager, TAG);
        }
    }

}
