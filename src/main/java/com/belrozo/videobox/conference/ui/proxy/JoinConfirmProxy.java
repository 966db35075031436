/*
 * Turns join-confirmation events from the conference live data into dialogs and view-model calls
 * on the current activity. setActivity registers two observer maps, one keyed by
 * ZmJoinConfirmMLiveDataType and one by ZmConfUICmdType. Each observer checks its payload and
 * activity, then either shows a dialog directly or goes through a static invoke method to a
 * private handler. The handlers read ConfirmModel, SceneModel and the pip model from
 * ConfViewModelProvider, and the dialog buttons call back into the default conference instance
 * from ConfInstMgr. The only state kept between events is the cached sign-in dialog.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.content.Context;
import android.content.DialogInterface;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.parceable.NamePassCode;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.NamePassCodeDialog;
import com.belrozo.videobox.conference.ui.dialog.PreviewVideoDialog;
import com.belrozo.videobox.conference.ui.dialog.RealNameAuthDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfirmModel;
import com.belrozo.videobox.conference.viewmodel.model.PipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneModel;
import com.belrozo.videobox.dialog.CdprConfirmDialog;
import com.belrozo.videobox.dialog.GdprDialog;
import com.belrozo.videobox.dialog.NetErrorDialog;
import com.belrozo.videobox.dialog.UnmuteAudioPrivacyDialog;
import com.belrozo.videobox.dialog.VanityUrlConfirmDialog;
import com.belrozo.videobox.dialog.VanityUrlsDialog;
import com.belrozo.videobox.dialog.WebinarDisclaimerDialog;
import com.belrozo.videobox.dialog.ZoomJoinDisclaimerDialog;
import com.belrozo.videobox.fragment.PrivacyDisclaimerFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.BroadcastEvent;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.proguard.GdprConfirmInfo;
import us.zoom.proguard.JoinMeetingInfo;
import us.zoom.proguard.PasswordValidateResult;
import us.zoom.videomeetings.R;

class JoinConfirmProxy extends BaseConfUIProxy {
    /**
     * Sign-in dialog built on the first showSignInDialog call and reused after that; the dialog
     * from showAuthFailDialog is held in a local and never stored here.
     */
    @Nullable
    private ZMAlertDialog alertDialog;

    public JoinConfirmProxy() {}

    @Override
    @NonNull
    public String getProxyName() {
        // Fixed identifier for this proxy; it depends on neither the activity nor any field.
        return "ZmJoinConfirmUIProxy";
    }

    @Override
    public void setActivity(@NonNull ZMActivity activity) {
        // The base class gets the activity before any observer is registered, and observers look
        // the activity up again through getActivity() when an event arrives instead of keeping
        // this parameter.
        super.setActivity(activity);
        observeConfUICmds(activity);
        observeJoinConfirmData(activity);
    }

    private void observeJoinConfirmData(@NonNull ZMActivity activity) {
        // The map holds raw Observer values so that observers of different payload types can share
        // one map; each observer's declared type must match what is posted for its key, or the
        // generated cast throws a ClassCastException when the event arrives.
        HashMap<ZmJoinConfirmMLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_PRIVACY_DISCLAIMER, new Observer<CustomizeInfo>() {
            @Override
            public void onChanged(@Nullable CustomizeInfo customizeInfo) {
                ZMActivity activity = getActivity();
                // Most observers below follow this pattern: a missing payload or activity is
                // passed by key name to ZmExceptionDumpUtils.throwNullPointException, and the
                // observer then returns without showing anything.
                if (activity == null || customizeInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_PRIVACY_DISCLAIMER");
                    return;
                }
                PrivacyDisclaimerFragment.show(activity, customizeInfo);
            }
        });
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_NET_ERROR_DIALOG, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                ZMActivity activity = getActivity();
                if (integer == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_NET_ERROR_DIALOG");
                    return;
                }
                NetErrorDialog.show(activity, integer);
            }
        });
        // For the Boolean-typed keys only the presence of a value matters; true and false both
        // show the dialog.
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_JOIN_WEBINAR_DISCLAIMER, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                FragmentActivity activity = getActivity();
                if (aBoolean == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_JOIN_WEBINAR_DISCLAIMER");
                    return;
                }
                WebinarDisclaimerDialog.show(activity.getSupportFragmentManager());
            }
        });
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_ON_ZOOM_JOIN_DISCLAIMER, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                FragmentActivity activity = getActivity();
                if (aBoolean == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_ON_ZOOM_JOIN_DISCLAIMER");
                    return;
                }
                ZoomJoinDisclaimerDialog.show(activity.getSupportFragmentManager());
            }
        });
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_LOGIN_WHEN_JOIN, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // No activity check is needed here because showAuthFailDialog reads getActivity()
                // itself and returns quietly when it is null.
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_LOGIN_WHEN_JOIN");
                    return;
                }
                invokeAuthFail(JoinConfirmProxy.this);
            }
        });
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_NAME_PASSWORD, new Observer<NamePassCode>() {
            @Override
            public void onChanged(@Nullable NamePassCode namePassCode) {
                // Only the payload is checked here; showNameDialog checks the activity and drops
                // the request when it is missing.
                if (namePassCode == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_NAME_PASSWORD");
                    return;
                }
                invokeNameDialog(JoinConfirmProxy.this, namePassCode);
            }
        });
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_CDPR_CONFIRM_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                ZMActivity activity = getActivity();
                if (activity == null || aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_CDPR_CONFIRM_DIALOG");
                    return;
                }
                CdprConfirmDialog.show(activity);
            }
        });

        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_GDPR_CONFIRM_DIALOG, new Observer<GdprConfirmInfo>() {
            @Override
            public void onChanged(@Nullable GdprConfirmInfo gdprInfo) {
                ZMActivity activity = getActivity();
                if (activity == null || gdprInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_GDPR_CONFIRM_DIALOG");
                    return;
                }
                // Any GdprDialog already in the fragment manager is dismissed first, so a repeated
                // event replaces the old dialog instead of stacking a second one on top.
                GdprDialog gdprDialog = GdprDialog.findDialog(activity.getSupportFragmentManager());
                if (gdprDialog != null) {
                    gdprDialog.dismiss();
                }
                GdprDialog.show(activity, gdprInfo.getTitle(), gdprInfo.getMessage(), gdprInfo.getPrivacyUrl(),
                        gdprInfo.getTermsUrl());
            }
        });

        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN");
                    return;
                }
                invokeSignInDialog(JoinConfirmProxy.this);
            }
        });

        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                FragmentActivity activity = getActivity();
                // Unlike the other observers, this one does not check the string payload, so a
                // null message is passed on to UnmuteAudioPrivacyDialog.show unchanged.
                if (activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING");
                    return;
                }
                UnmuteAudioPrivacyDialog.show(activity.getSupportFragmentManager(), s);
            }
        });
        hashMap.put(ZmJoinConfirmMLiveDataType.SHOW_PREVIEW_VIDEO_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                ZMActivity activity = getActivity();
                if (activity == null || aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHOW_PREVIEW_VIDEO_DIALOG");
                    return;
                }
                PreviewVideoDialog.show(activity);
            }
        });
        // Registers every entry of the map through confLiveData, passing the activity as both of
        // the first two arguments.
        confLiveData.addObservers(activity, activity, hashMap);
    }

    private void observeConfUICmds(@NonNull ZMActivity activity) {
        HashMap<ZmConfUICmdType, Observer> hashMap = new HashMap<>();
        // Command observers use the same check-then-show pattern as the join-confirm map above.
        hashMap.put(ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL, new Observer<CustomizeInfo>() {
            @Override
            public void onChanged(@Nullable CustomizeInfo customizeInfo) {
                FragmentActivity activity = getActivity();
                if (customizeInfo == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_UNRELIABLE_VANITY_URL");
                    return;
                }
                VanityUrlConfirmDialog.show(activity.getSupportFragmentManager(), customizeInfo);
            }
        });
        hashMap.put(ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                FragmentActivity activity = getActivity();
                if (aBoolean == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MULTI_VANITY_URLS");
                    return;
                }
                VanityUrlsDialog.show(activity.getSupportFragmentManager());
            }
        });
        hashMap.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                ZMActivity activity = getActivity();
                if (aBoolean == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_VERIFY_MEETING_INFO");
                    return;
                }
                RealNameAuthDialog.show(activity);
            }
        });
        hashMap.put(ZmConfUICmdType.JB_CONFIRM_MEETING_INFO, new Observer<JoinMeetingInfo>() {
            @Override
            public void onChanged(@Nullable JoinMeetingInfo meetingInfo) {
                // Meeting-info and password results go through the static invoke methods to the
                // private handlers, which check the activity again themselves.
                if (meetingInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MEETING_INFO");
                    return;
                }
                invokeMeetingInfo(JoinConfirmProxy.this, meetingInfo);
            }
        });
        hashMap.put(ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT, new Observer<PasswordValidateResult>() {
            @Override
            public void onChanged(@Nullable PasswordValidateResult result) {
                if (result == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_PASSWORD_VALIDATE_RESULT");
                    return;
                }
                invokePasswordResult(JoinConfirmProxy.this, result);
            }
        });
        hashMap.put(ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (result == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_MEETING_STATUS");
                    return;
                }
                // ConfirmModel is looked up by class name when the event arrives; if none is
                // registered, the event is reported under the key confirmModel and dropped.
                ConfirmModel confirmModel = (ConfirmModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), ConfirmModel.class.getName());
                if (confirmModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("confirmModel");
                    return;
                }
                confirmModel.onMeetingStatusConfirmed();
            }
        });

        confLiveData.addObservers(activity, activity, hashMap);
    }


    /**
     * Closes the real-name dialog before opening the name/passcode dialog, so the new prompt is
     * not shown next to the old one; with no activity the request is dropped.
     */
    private void showNameDialog(@NonNull NamePassCode namePassCode) {
        final ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        RealNameAuthDialog.dismiss(activity, true);
        NamePassCodeDialog.show(activity, namePassCode);
    }

    /**
     * Acts only when meetingInfo.isSuccess() is true; a failed result leaves the UI unchanged. On
     * success it either shows the name/passcode dialog or, with touch exploration on, confirms the
     * name directly, and then notifies SceneModel if one is registered.
     */
    private void handleMeetingInfo(@NonNull JoinMeetingInfo meetingInfo) {
        final ZMActivity activity2 = getActivity();
        if (activity2 == null) {
            return;
        }
        ConfirmModel confirmModel = (ConfirmModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity2, ConfirmModel.class.getName());
        if (confirmModel == null) {
            return;
        }
        if (meetingInfo.isSuccess()) {
            if (meetingInfo.needShowNamePasswordDialog()) {
                RealNameAuthDialog.dismiss(activity2, true);
                NamePassCode namePassCode = new NamePassCode();
                // A hidden screen name means the dialog asks only for the passcode. Otherwise the
                // name field is prefilled from the saved screen_name preference, which is an empty
                // string if no name was saved, and ConfirmModel is told to use that saved name.
                if (meetingInfo.isHideScreenName()) {
                    namePassCode.setShowScreenName(false);
                } else {
                    namePassCode.setScreenName(
                            PreferenceUtil.readStringValue(
                                    "screen_name", ""));
                    confirmModel.setUseSavedScreenName(true);
                }
                NamePassCodeDialog.show(activity2, namePassCode);
            } else if (!meetingInfo.isHideScreenName()) {
                AccessibilityManager accessibilityManager = (AccessibilityManager) activity2.getSystemService(Context.ACCESSIBILITY_SERVICE);
                String screenName = PreferenceUtil.readStringValue("screen_name", "");
                // With touch exploration on, the saved or default device name is submitted without a dialog.
                if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    // Example: if the saved name is empty, Mainboard.getDeviceDefaultName() is
                    // submitted with an empty passcode; if the saved name is "Room 4", then "Room
                    // 4" is submitted with an empty passcode.
                    confirmModel.confirmNameAndPassword("", ZmStringUtils.isEmptyOrNull(screenName) ? Mainboard.getDeviceDefaultName() : screenName);
                }
            }

            // Reached for every successful result, whichever branch above ran or was skipped.
            SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), SceneModel.class.getName());
            if (sceneModel != null) {
                sceneModel.onMeetingInfoConfirmed();
            }
        }
    }

    /**
     * Success without a waiting-join state does nothing; success with waiting-join switches the
     * view mode; failure asks for the passcode again.
     */
    private void handlePasswordResult(@NonNull PasswordValidateResult result) {
        final ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (result.isSuccess()) {
            if (result.isWaitingJoin()) {
                // The model registered under PipModel's class name is used as a ConfStatePipModel
                // to switch into the waiting-join view; if none is registered, the switch is
                // skipped.
                ConfStatePipModel pipModel = (ConfStatePipModel) ConfViewModelProvider.getInstance()
                        .getViewModel(activity, PipModel.class.getName());
                if (pipModel != null) {
                    pipModel.switchConfViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                }
            }
        } else {
            // A failed validation closes the real-name dialog and reopens the name/passcode dialog
            // with the name field hidden and the incorrect-password flag set, so only the passcode
            // is asked for again.
            RealNameAuthDialog.dismiss(activity, true);
            NamePassCode namePassCode = new NamePassCode();
            namePassCode.setShowScreenName(false);
            namePassCode.setIncorrectPassword(true);
            NamePassCodeDialog.show(activity, namePassCode);
        }
    }

    /**
     * Shows a dialog that offers to log in again for the join, or to leave; it does nothing when
     * either the activity or the default conference context is missing.
     */
    private void showAuthFailDialog() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        String title = "";
        String message = "";
        String btnText = "";
        // Only the title and button text depend on isConfUserLogin(): a logged-in user gets the
        // switch-account title and button, anyone else gets the sign-in title and login button,
        // and both get the same message.
        if (defaultConfContext.isConfUserLogin()) {
            title = context.getString(R.string.zm_join_auth_fail_switch_title_164979);
            message = context.getString(R.string.zm_join_auth_fail_msg_164979);
            btnText = context.getString(R.string.zm_switch_account_129757);
        } else {
            title = context.getString(R.string.zm_join_auth_fail_sign_title_164979);
            message = context.getString(R.string.zm_join_auth_fail_msg_164979);
            btnText = context.getString(R.string.zm_btn_login);
        }

        // This local shadows the alertDialog field, so each call builds and shows a fresh dialog
        // and nothing is cached for later calls.
        ZMAlertDialog alertDialog = new ZMAlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstMgr.getInstance().getDefaultConfInst().loginToJoinMeeting();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZMActivity activity = getActivity();
                        // The conference is left only when the current activity is a
                        // ConfPasscodeActivity; on any other activity, Cancel does nothing further
                        // here.
                        if (activity instanceof ConfPasscodeActivity) {
                            ConfActivityHelper.leaveConf((ConfPasscodeActivity) activity);
                        }
                    }
                }).create();
        // The back key can cancel the dialog but a touch outside cannot; cancelling this way runs
        // neither button handler.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }

    /**
     * Offers three choices for the join: sign in, join as a guest, or cancel and leave.
     */
    private void showSignInDialog() {
        final ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Built once per proxy and cached in the field. Later calls show the same dialog again
        // only if it is not already visible, so repeated events never open a second sign-in
        // dialog.
        if (alertDialog == null) {
            // Not cancelable, so neither the back key nor an outside touch dismisses it; the user
            // has to pick one of the three buttons.
            alertDialog = new ZMAlertDialog.Builder(activity)
                    .setVerticalOptionStyle(true)
                    .setMessage(R.string.zm_alert_join_tip_87408)
                    .setTitle(R.string.zm_alert_join_the_meeting_title_87408)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_alert_sign_in_to_join_title_87408, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The broadcast is sent before the guest login starts, and its event
                            // and data codes are passed through as they are.
                            ZmPtBroadCastReceiver.sendBroadcast(
                                    VideoBoxApplication.getNonNullInstance(),
                                    new BroadcastEvent(13,
                                            new com.belrozo.videobox.broadcast.model.common.BroadcastIntData(47)));
                            ConfInstMgr.getInstance().getDefaultConfInst().loginToJoinMeetingForGuest();
                        }
                    })
                    .setNeutralButton(R.string.zm_btn_join_as_guest_87408, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfInstMgr.getInstance().getDefaultConfInst().continueJoinAsGuest();
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The leave reason is reported to the conference instance before the
                            // activity check, so it is sent even when the activity is not a
                            // ConfPasscodeActivity and no leave happens.
                            ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(1), true);
                            final ZMActivity activity = getActivity();
                            if (activity instanceof ConfPasscodeActivity) {
                                ConfActivityHelper.leaveConf((ConfPasscodeActivity) activity);
                            }
                        }
                    }).create();
            alertDialog.show();
        } else if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * The static invoke methods are the entry points the observers use; each forwards to the
     * matching private handler on the given proxy, which must not be null.
     */
    public static void invokeMeetingInfo(JoinConfirmProxy proxy, JoinMeetingInfo meetingInfo) {
        proxy.handleMeetingInfo(meetingInfo);
    }

    public static void invokePasswordResult(JoinConfirmProxy proxy, PasswordValidateResult result) {
        proxy.handlePasswordResult(result);
    }

    /**
     * Reached from the SHOW_LOGIN_WHEN_JOIN observer; the proxy passed in is the one whose
     * activity the dialog is built on.
     */
    public static void invokeAuthFail(JoinConfirmProxy proxy) {
        proxy.showAuthFailDialog();
    }

    /**
     * Reached from the SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN observer; calling it again on the
     * same proxy reuses the cached dialog.
     */
    public static void invokeSignInDialog(JoinConfirmProxy proxy) {
        proxy.showSignInDialog();
    }

    public static void invokeNameDialog(JoinConfirmProxy proxy, NamePassCode namePassCode) {
        proxy.showNameDialog(namePassCode);
    }

}
