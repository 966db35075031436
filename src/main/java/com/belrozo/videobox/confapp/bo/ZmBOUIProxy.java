/*
 * Turns breakout-session events from a view model into dialogs and fragments on one activity.
 * attach keeps the activity through a weak reference and calls init. init gets the activity-scoped
 * ZmBOViewModel and registers LiveData observers on it; each observer logs, reports a null value
 * through the exception dump helper, then either hands the value back to a view-model handler or
 * calls one of the private show or clear methods here. Every such method fetches the activity
 * through getActivity and quietly returns once dettach has cleared it or the activity has been
 * collected. Fragment dialogs are found by FragmentManager tags, plain alert dialogs are held in
 * four fields, and clearAllBOUI dismisses both kinds together.
 */
package com.belrozo.videobox.confapp.bo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.confapp.bo.model.ZmBOStartRequestInfo;
import com.belrozo.videobox.confapp.bo.model.ZmBoStartRequestUIInfo;
import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;
import com.belrozo.videobox.confapp.bo.view.ZmBOMeetingEndDialogFragment;
import com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment;
import com.belrozo.videobox.confapp.bo.view.ZmBOStartRequestDialog;
import com.belrozo.videobox.confapp.bo.view.ZmTabletBORoomSelectFragment;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.bridge.template.ZmBridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.proguard.ZmBridgeDispatcher;
import us.zoom.videomeetings.R;

public class ZmBOUIProxy {
    private static final String TAG = "ZmBOUIProxy";
    /**
     * Public tag of the countdown dialog shown when a stop request arrives inside a breakout
     * session; it is looked up here both to skip duplicates and to dismiss it.
     */
    public static final String BO_MEETING_LEAVE_BO_TAG = "bo_leave_bo_tag";
    /**
     * Each tag below names one ZmBOMeetingEndDialogFragment use; the same string is passed when
     * showing it and when finding it, so a change must keep both sides equal.
     */
    private static final String BO_MEETING_END_ALL_BO_IN_BO_TAG = "bo_end_all_bo_in_bo_tag";
    private static final String BO_MEETING_END_ALL_BO_IN_MASTER_TAG = "bo_end_all_bo_in_master_tag";
    private static final String BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG = "bo_invite_return_to_main_session_tag";
    /**
     * Weak so that this proxy does not keep a finished activity alive; null before attach and
     * after dettach.
     */
    @Nullable
    private WeakReference<ZMActivity> mActivityWeakReference;

    /**
     * Set only in init; callbacks and button handlers still check it for null before use.
     */
    @Nullable
    private ZmBOViewModel mViewModel;

    /**
     * Each alert dialog field is non-null from creation until a button handler or clearAllBOUI
     * resets it; showBORunTimeUpDialog uses its field as a "dialog already open" flag.
     */
    @Nullable
    private ZMAlertDialog mBOHelpDialog = null;
    @Nullable
    private ZMAlertDialog mBOCannotForHelpDialog = null;
    @Nullable
    private ZMAlertDialog mBOControllerHasEndedDialog = null;
    @Nullable
    private ZMAlertDialog mBOTimeUpForHostDialog = null;

    /**
     * Shows the disclaimer through the activity's support fragment manager, but only when the util
     * reports that the prompt is needed.
     */
    private void checkNeedPromptViewBOActDisclaimer() {
        if (ZmBOExternalUtil.needPromptViewBOActDisclaimer()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            FragmentActivity fragmentActivity = activity;
            ZmBOExternalUtil.showBOActDisclaimerDialog(fragmentActivity.getSupportFragmentManager());
        }
    }

    /**
     * Dismisses the start-request dialog (tagged by its class name) and the four end-dialog
     * fragments, then the four alert dialogs; instanceof also skips tags that have no fragment.
     */
    private void clearAllBOUI() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentActivity fragmentActivity = activity;
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment startRequestDialog = fm.findFragmentByTag(ZmBOStartRequestDialog.class.getName());
        if (startRequestDialog instanceof ZmBOStartRequestDialog) {
            ((ZmBOStartRequestDialog) startRequestDialog).dismiss();
        }
        Fragment leaveBODialog = fm.findFragmentByTag(BO_MEETING_LEAVE_BO_TAG);
        if (leaveBODialog instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) leaveBODialog).dismiss();
        }
        Fragment endAllBODialogInBO = fm.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_BO_TAG);
        if (endAllBODialogInBO instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) endAllBODialogInBO).dismiss();
        }
        Fragment endAllBODialogInMaster = fm.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
        if (endAllBODialogInMaster instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) endAllBODialogInMaster).dismiss();
        }
        Fragment showRequestMasterBackFragment = fm.findFragmentByTag(BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
        if (showRequestMasterBackFragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) showRequestMasterBackFragment).dismiss();
        }

        // The field is nulled even when the dialog is not showing, so that the early return in
        // showBORunTimeUpDialog no longer blocks a new time-up dialog after a clear.
        if (mBOHelpDialog != null && mBOHelpDialog.isShowing()) {
            mBOHelpDialog.dismiss();
        }
        mBOHelpDialog = null;

        if (mBOTimeUpForHostDialog != null && mBOTimeUpForHostDialog.isShowing()) {
            mBOTimeUpForHostDialog.dismiss();
        }
        mBOTimeUpForHostDialog = null;

        if (mBOCannotForHelpDialog != null && mBOCannotForHelpDialog.isShowing()) {
            mBOCannotForHelpDialog.dismiss();
        }
        mBOCannotForHelpDialog = null;

        if (mBOControllerHasEndedDialog != null && mBOControllerHasEndedDialog.isShowing()) {
            mBOControllerHasEndedDialog.dismiss();
        }
        mBOControllerHasEndedDialog = null;
    }

    /**
     * Keeps at most one "host cannot help" dialog: a visible one is dismissed before the new one
     * is built, and because it is not cancelable only OK closes it and resets the field.
     */
    private void hostCannotForHelpDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mBOCannotForHelpDialog != null && mBOCannotForHelpDialog.isShowing()) {
            mBOCannotForHelpDialog.dismiss();
        }
        mBOCannotForHelpDialog = new ZMAlertDialog.Builder(activity)
                .setMessage(R.string.zm_bo_msg_host_cannot_help)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOCannotForHelpDialog = null;
                    }
                }).create();
        mBOCannotForHelpDialog.show();
    }

    /**
     * Must run once per attach, because each call adds a second set of observers to the same
     * activity-scoped view model; observers are bound to the activity lifecycle and are removed
     * when it is destroyed.
     */
    private void init() {
        final ZMActivity activity = getActivity();
        if (activity == null) {
            // With no activity the dump helper is called and no observer is registered, so no
            // event from the view model reaches this proxy.
            ZmExceptionDumpUtils.throwNullPointException("init");
            return;
        }

        // Using the activity as the store owner returns the same view model instance for every
        // lookup made with this activity.
        mViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(ZmBOViewModel.class);
        // The Boolean value only passes the null check; any change makes the view model re-check
        // hiding the new-attendee waiting state.
        mViewModel.getMasterConfHostOrBocontrolChanged().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "getMasterConfHostOrBocontrolChanged onChanged: ");
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getMasterConfHostOrBocontrolChanged");
                    return;
                }

                if (mViewModel != null) {
                    mViewModel.checkHideNewAttendeeWaitUnAssigned();
                }
            }
        });

        // The Integer is the waiting time handed unchanged to the end-all dialog for the main
        // session.
        mViewModel.getShowEndAllBoDialogInMasterConf().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ZMLog.d(TAG, "getShowEndAllBoDialogInMasterConf onChanged: ");
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowEndAllBoDialogInMasterConf");
                    return;
                }
                showEndAllBODialogInMasterConf(integer);
            }
        });
        // The Integer is a schedule time in seconds; showBORunTimeUpDialog turns it into minutes.
        mViewModel.getShowBoRuntimeUpDialogimeUpDialog().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ZMLog.d(TAG, "getShowBoRuntimeUpDialogimeUpDialog onChanged: ");
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowBoRuntimeUpDialogimeUpDialog");
                    return;
                }
                showBORunTimeUpDialog(integer);
            }
        });

        // Ticks are passed back into the view model rather than shown here; the display path is
        // the ShowBoStoppingTick observer below.
        mViewModel.getOnBoStoppingTick().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ZMLog.d(TAG, "getOnBostoppingTick onChanged: ");
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getOnBostoppingTick");
                    return;
                }
                if (mViewModel != null) {
                    mViewModel.onBOStoppingTick(integer);
                }
            }
        });
        // Each value either updates the end-all countdown dialog that is already shown or opens it
        // once.
        mViewModel.getShowBoStoppingTick().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ZMLog.d(TAG, "getOnBostoppingTick onChanged: ");
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getOnBostoppingTick");
                    return;
                }
                showBOStoppingTick(integer);
            }
        });
        mViewModel.getBoStartRequest().observe(activity, new Observer<ZmBOStartRequestInfo>() {
            @Override
            public void onChanged(ZmBOStartRequestInfo startRequestInfo) {
                ZMLog.d(TAG, "getBoStartRequest onChanged: ");
                if (startRequestInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getBoStartRequest");
                    return;
                }
                // Dropping the reference without dismissing lets the next runtime-up event pass
                // the early return in showBORunTimeUpDialog.
                if (startRequestInfo.getBoSession() != null) {
                    mBOTimeUpForHostDialog = null;
                }

                if (mViewModel != null) {
                    mViewModel.onBOStartRequest(startRequestInfo);
                }
            }
        });
        // The UI info supplies the bid and master name for a new start-request dialog.
        mViewModel.getShowBoSwitchRequestedUI().observe(activity, new Observer<ZmBoStartRequestUIInfo>() {
            @Override
            public void onChanged(ZmBoStartRequestUIInfo startRequestUIInfo) {
                ZMLog.d(TAG, "getShowBoSwitchRequestedUI onChanged: ");
                if (startRequestUIInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowBoSwitchRequestedUI");
                    return;
                }
                showBOSwitchRequestedUI(startRequestUIInfo);
            }
        });
        //被动收到客控结束：弹窗  停留时间 或者直接结束
        mViewModel.getBoStopRequest().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A non-positive count makes onBOStopRequestReceived leave at once, and a positive
                // one shows a countdown.
                ZMLog.d(TAG, "getBoStopRequest onChanged: ");
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getBoStopRequest");
                    return;
                }
                onBOStopRequestReceived(integer);
            }
        });
        // The result code is handed back to the view model, which decides the follow-up, such as
        // the "host cannot help" event observed below.
        mViewModel.getBoHelpRequestHandle().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ZMLog.d(TAG, "getBoHelpRequestHandle onChanged: ");
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getBoHelpRequestHandle");
                    return;
                }
                if (mViewModel != null) {
                    mViewModel.onBOHelpRequestHandleResult(integer);
                }
            }
        });
        // Here and in the other Boolean observers below, true and false act the same; only null is
        // rejected.
        mViewModel.getShowHostCannotForHelpDialog().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "getShowHostCannotForHelpDialog onChanged: ");
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowHostCannotForHelpDialog");
                    return;
                }
                hostCannotForHelpDialog();
            }
        });
        mViewModel.getBoSwitchRequest().observe(activity, new Observer<ZmBOStartRequestInfo>() {
            @Override
            public void onChanged(ZmBOStartRequestInfo boStartRequestInfo) {
                ZMLog.d(TAG, "getBoSwitchRequest onChanged: ");
                if (boStartRequestInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getBoSwitchRequest");
                    return;
                }
                if (mViewModel != null) {
                    mViewModel.onBOSwitchRequested(boStartRequestInfo);
                }
            }
        });
        // The Integer is passed to getMasterScreenName, which yields the name shown in the
        // return-to-main-session dialog.
        mViewModel.getBoReturnToMainSession().observe(activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ZMLog.d(TAG, "onChanged: getBoReturnToMainSession");
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getBoReturnToMainSession");
                    return;
                }
                onBOReturnToMainSession(integer);
            }
        });
        mViewModel.getShowBORoomSelectFragment().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "getShowBORoomSelectFragment onChanged: ");
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowBORoomSelectFragment");
                    return;
                }
                // The activity is looked up again at callback time so that a cleared reference is
                // reported instead of showing the fragment.
                ZMActivity activity1 = getActivity();
                if (activity1 == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowBORoomSelectFragment activity1");
                    return;
                }
                showBORoomSelectFragment(activity);
            }
        });
        mViewModel.getShowBOHelpDialog().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "getShowBOHelpDialog onChanged: ");
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowBOHelpDialog");
                    return;
                }
                showBORequestHelpDialog();
            }
        });
        mViewModel.getShowBOMeetingHasEndDialog().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "onChanged: getShowBOMeetingHasEndDialog");
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getShowBOMeetingHasEndDialog");
                    return;
                }
                showBOMeetingHasEndedDialog();

            }
        });
        // Lets the view model dismiss every dialog this proxy tracks in one event.
        mViewModel.getCloseAllBOUI().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "onChanged: getCloseAllBOUI");
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getCloseAllBOUI");
                    return;
                }
                clearAllBOUI();
            }
        });
        mViewModel.getNeedPromptViewBOActDisclaimerDialog().observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMLog.d(TAG, "onChanged: getNeedPromptViewBOActDisclaimerDialog");
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("getNeedPromptViewBOActDisclaimerDialog");
                    return;
                }
                checkNeedPromptViewBOActDisclaimer();
            }
        });
    }

    /**
     * Shows the invitation to return to the main session at most once: if a fragment with the
     * invite tag is already present the event is dropped, so repeated events do not stack dialogs.
     */
    private void onBOReturnToMainSession(int countDown) {
        ZMLog.d(TAG, "onBOReturnToMainSession: ");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentActivity fragmentActivity = activity;
        // The countDown argument is used only to look up the master's screen name, not as a timer
        // value here.
        String masterName = ZmBOExternalUtil.getMasterScreenName(countDown);
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            return;
        }
        ZmBOMeetingEndDialogFragment.showDialogFragment(fragmentActivity.getSupportFragmentManager(),
                masterName, false, 2,
                BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
    }

    /**
     * Clears all breakout UI and tips first, then acts only while still in a breakout meeting. For
     * example, a count of 0 or -5 calls leaveBO at once, while 30 shows the leave dialog with 30
     * seconds.
     */
    private void onBOStopRequestReceived(int count) {
        ZMLog.i(TAG, "onBOStopRequestReceived start" + " waitSeconds=%d", count);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        clearAllBOUI();
        clearBOTips();
        ZmBOMgr mgr = ZmBOMgr.getInstance();
        if (!mgr.isInBOMeeting()) {
            return;
        }
        if (count <= 0) {
            mgr.leaveBO();
        } else {
            // dismiss commits its removal asynchronously, so pending transactions are run first;
            // otherwise the leave dialog that clearAllBOUI just dismissed would still be found by
            // tag, and the new one would be skipped.
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_LEAVE_BO_TAG);
            if (fragment instanceof ZmBOMeetingEndDialogFragment) {
                return;
            }
            ZmBOMeetingEndDialogFragment.showDialogFragment(activity.getSupportFragmentManager(),
                    count, true, 0, BO_MEETING_LEAVE_BO_TAG);
            ZMLog.i(TAG, "onBOStopRequestReceived end");
        }
    }

    /**
     * Same single-instance, non-cancelable pattern as the "host cannot help" dialog: a visible
     * copy is dismissed, and OK resets the field.
     */
    private void showBOMeetingHasEndedDialog() {
        final ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mBOControllerHasEndedDialog != null && mBOControllerHasEndedDialog.isShowing()) {
            mBOControllerHasEndedDialog.dismiss();
        }
        mBOControllerHasEndedDialog = new ZMAlertDialog.Builder(activity)
                .setMessage(R.string.zm_bo_msg_been_ended)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOControllerHasEndedDialog = null;
                    }
                }).create();
        mBOControllerHasEndedDialog.show();
    }

    /**
     * Both buttons reset the field; only the positive one asks ZmBOMgr for help, so Cancel sends
     * nothing.
     */
    private void showBORequestHelpDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mBOHelpDialog != null && mBOHelpDialog.isShowing()) {
            mBOHelpDialog.dismiss();
        }

        mBOHelpDialog = new ZMAlertDialog.Builder(activity)
                .setMessage(R.string.zm_bo_msg_ask_for_help)
                .setCancelable(false)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOHelpDialog = null;
                    }
                })
                .setPositiveButton(R.string.zm_bo_btn_ask_for_help, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZmBOMgr.getInstance().requestForHelp();
                        mBOHelpDialog = null;
                    }
                }).create();
        mBOHelpDialog.show();
    }

    /**
     * Picks the fragment by device class: tablets get the tablet dialog form and other devices the
     * phone fragment, both on the activity's support fragment manager.
     */
    private void showBORoomSelectFragment(@NonNull ZMActivity activity) {
        ZMLog.d(TAG, "showBORoomSelectFragment: ");
        boolean isTablet = ZmDeviceUtils.isTabletNew(activity);
        if (isTablet) {
            ZmTabletBORoomSelectFragment.showTabletDialog(activity.getSupportFragmentManager());
        } else {
            ZmBORoomSelectFragment.showNow(activity.getSupportFragmentManager());
        }
    }

    /**
     * BO倒计时提示
     * para: scheduleTime  单位s
     */
    private void showBORunTimeUpDialog(int scheduleTime) {
        // Integer division gives whole minutes for the message: 300 s gives 5, 90 s gives 1, and
        // 59 s gives 0.
        ZMLog.d(TAG, "showBORunTimeUpDialog() called with: scheduleTime = [" + scheduleTime + "]");
        // A time-up dialog is still tracked, so this event is ignored until the field is reset by
        // a button, by clearAllBOUI or by a start request that has a session.
        if (mBOTimeUpForHostDialog != null) {
            return;
        }
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        // Runs after the guard, so the only time-up dialog that clearAllBOUI could reset is one
        // that is already null, and the one built below survives.
        clearAllBOUI();
        clearBOTips();
        int hostInterval = scheduleTime / 60; //分钟
        String message = activity.getResources().getString(R.string.zm_bo_msg_time_up_notification_34298, hostInterval);
        mBOTimeUpForHostDialog = new ZMAlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.zm_btn_keep_open_34298, new DialogInterface.OnClickListener() {

                    // Keep open only closes the dialog; the field stays set, so later runtime-up
                    // events return early.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.zm_btn_close_now_34298, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Close now ends every breakout session through the view model before
                        // resetting the field.
                        if (mViewModel != null) {
                            mViewModel.endAllBO();
                        }
                        mBOTimeUpForHostDialog = null;
                    }
                }).create();
        mBOTimeUpForHostDialog.show();
        ZMLog.d(TAG, "showBORunTimeUpDialog end ");
    }

    /**
     * Updates the seconds on an existing end-all dialog, or opens it only while the view model's
     * started flag is false; the flag is set after every call. For example, tick 60 opens the
     * dialog, tick 59 updates it, and if the user closes it, tick 58 shows nothing.
     */
    private void showBOStoppingTick(int leftSeconds) {
        if (mViewModel == null) {
            return;
        }
        ZMLog.d(TAG, "showBOStoppingTick() called with: leftSeconds = [" + leftSeconds + "]");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_END_ALL_BO_IN_BO_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) fragment).updateWaitingSeconds(leftSeconds);
        } else if (!mViewModel.ismBOControllerStopTickStarted()) {
            ZmBOMeetingEndDialogFragment.showDialogFragment(activity.getSupportFragmentManager(),
                    leftSeconds, false, 0, BO_MEETING_END_ALL_BO_IN_BO_TAG);
        }
        mViewModel.setmBOControllerStopTickStarted(true);
    }

    /**
     * Replaces any open start-request dialog with one built from the new bid and master name, so
     * only the latest request is on screen.
     */
    private void showBOSwitchRequestedUI(@NonNull ZmBoStartRequestUIInfo startRequestUIInfo) {
        ZMLog.d(TAG, "showBOSwitchRequestedUI() called with: startRequestUIInfo = [" + startRequestUIInfo + "]");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ZmBOStartRequestDialog.class.getName());
        if (fragment instanceof ZmBOStartRequestDialog) {
            ((ZmBOStartRequestDialog) fragment).dismiss();
        }
        ZmBOStartRequestDialog.showDialog(activity.getSupportFragmentManager(),
                startRequestUIInfo.getBid(),
                startRequestUIInfo.getMasterName());
    }

    /**
     * Shows the end-all dialog for the main session with the given waiting time, unless one with
     * its tag is already present.
     */
    private void showEndAllBODialogInMasterConf(int stopWaitingTime) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentActivity fragmentActivity = activity;
        ZMLog.d(TAG, "showEndAllBODialogInMasterConf() called with: stopWaitingTime = [" + stopWaitingTime + "]");
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            return;
        }
        ZmBOMeetingEndDialogFragment.showDialogFragment(fragmentActivity.getSupportFragmentManager(),
                stopWaitingTime, true, 1, BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
    }

    /**
     * Replaces the stored reference with a new weak one and registers the observers; it must come
     * before any event is expected.
     */
    public void attach(@NonNull ZMActivity activity) {
        ZMLog.d(TAG, "attach() called with: activity = [" + activity + "]");
        mActivityWeakReference = new WeakReference<>(activity);
        init();
    }

    /**
     * Clears and drops the reference; observers stay registered, but their handlers then find no
     * activity and return.
     */
    public void dettach() {
        ZMLog.d(TAG, "dettach: ");
        if (mActivityWeakReference != null) {
            mActivityWeakReference.clear();
        }
        mActivityWeakReference = null;
    }

    /**
     * Returns null before attach, after dettach, or once the activity has been collected.
     */
    @Nullable
    public ZMActivity getActivity() {
        // The field is read once into a local, so the null check and get use the same reference
        // even if dettach runs in between.
        WeakReference<ZMActivity> cur = mActivityWeakReference;
        return cur != null ? cur.get() : null;
    }

    //清除BO 提示
    private void clearBOTips() {
        // Sends a clear-tips message through the bridge with no payload; the module and message
        // ids are enum ordinals, so they depend on the declaration order of those enums.
        ZmBridgeDispatcher.getInstance().dispatch(
                new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                        ZmBOExternalMsgType.EXT_MSG_BO_CLEAR_BO_TIPS.ordinal(),
                        null));
    }
}
