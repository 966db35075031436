/*
 * Connects a meeting activity's content-sharing UI to meeting events and to the results of
 * pickers, permission requests and settings screens. attach registers four groups of observers:
 * meeting commands, meeting live data, share UI events, and activity results that are forwarded as
 * share live data. Each observer checks its payload and the current activity before it acts. A
 * share choice from the presenter starts a picker, opens a URL or starts the screen-capture chain
 * under one of the request codes below. processActivityResult then routes the result by code to
 * file loading, bookmark sharing or the next capture step. markedAsGrabShare, pendingIntent,
 * loadFileTask and loadingDialog are shared between these steps, and release cancels the task and
 * closes the dialog.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.p_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog;
import com.belrozo.videobox.conference.ui.dialog.ShareWebviewDialog;
import com.belrozo.videobox.conference.ui.proxy.pip.ConfSharePipUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConsumerConstants;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.IndexedLabel;
import com.belrozo.videobox.dialog.AlertDialogHelper;
import com.belrozo.videobox.dialog.conf.DirectShareAlertDialog;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.bookmark.BookmarkLauncher;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMAdapterOsBugHelper;
import us.zoom.androidlib.app.ZMFileListActivity;
import us.zoom.androidlib.app.ZMLocalFileListAdapter;
import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmRomUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.ShareActivityResult;
import us.zoom.proguard.SharePathInfo;
import us.zoom.proguard.SharePermissionDialogFactory;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.proguard.StartAppShareInfo;
import us.zoom.proguard.ZmPermissionHelper;
import us.zoom.videomeetings.R;

/**
 * Handlers fetch the activity again through getActivity2 each time an event arrives, instead of
 * keeping the one passed to attach, and most of them report a null activity through the exception
 * dump helper.
 */
public class ShareUIProxy extends ConfSharePipUIProxy {

    // 选择文件
    private static final int REQUEST_NATIVE_FILE = 1010;
    /**
     * Request code for the system screen-capture consent screen; an OK result carries the intent
     * that is later handed to ShareSessionManager.startShare.
     */
    private static final int REQUEST_SHARE_SCREEN_PERMISSION = 1013;
    /**
     * Request code for the storage permission that onPTAskShareFile asks for before sharing a file
     * handed over from outside the meeting.
     */
    private static final int REQUEST_SHARE_STORAGE_PERMISSION = 1029;
    /**
     * Request code for the system overlay-permission settings screen; its result may come back
     * without data, so the case falls back to pendingIntent.
     */
    private static final int REQUEST_SHARE_SCREEN_OVERLAY_PERMISSION = 1020;
    /**
     * Request code for the RECORD_AUDIO request; whatever the user answers, its result moves on to
     * the screen-capture consent step.
     */
    private static final int REQUEST_SHARE_SCREEN_PERMISSION_WITH_AUDIO = 1027;
    /**
     * Request code for the bookmark picker, whose OK result must carry a non-blank "bookmark_url"
     * extra.
     */
    private static final int REQUEST_BOOKMAR = 1005;
    /**
     * Request code for the image chooser; its result is loaded through the same background task as
     * a native file.
     */
    private static final int REQUEST_IMAGE = 1004;
    /**
     * Suffix filter for the file list activity used below Android Q; PDF paths are later routed to
     * sharePdfPath and every other path is shared as an image.
     */
    private static final String[] SHARE_FILE_SUFFIXES = {
            ".jpg", ".png", ".gif", ".bmp", ".jpeg", ".pdf",};

    /**
     * Holds at most the most recently started load; it is cleared in onPostExecute and in
     * cancelLoadLocalFileTask, which the loading dialog's listeners also call.
     */
    @Nullable
    private ZMAsyncTask<Void, Void, String> loadFileTask;
    /**
     * Read and reset at the top of every processActivityResult call that has a share request code,
     * so a true value affects only the next such result, which then skips the confirmation dialog
     * and shares at once.
     */
    public boolean markedAsGrabShare = false;
    @Nullable
    private ProgressDialog loadingDialog;
    @Nullable
    private Intent pendingIntent;

    @Override
    @NonNull
    public String getProxyName() {
        return "ZmConfShareUIProxy";
    }

    @Override
    public void attach(@NonNull ZMActivity activity) {
        // The superclass is attached before any observer is registered.
        super.attach(activity);

        initConfCmdObservers(activity);
        initConfLiveDataObservers(activity);
        initShareLiveDataObservers(activity);
        initShareActivityResultObserver(activity);
    }

    @Override
    public void release() {
        // The task is cancelled before the dialog is dismissed; the dismiss listener then calls
        // cancelLoadLocalFileTask again, which finds the field already null and does nothing.
        cancelLoadLocalFileTask();
        dismissLoadingDialog();
        super.release();
    }

    private void initConfCmdObservers(ZMActivity activity) {
        // Observers keyed by integer command id; each one returns early on a null payload or a
        // missing activity.
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // conf call-out status changed
        observerSparseArray.put(218, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean o) {
                ZMActivity activity = getActivity2();
                if (o == null || activity == null) {
                    // The return after the dump call keeps the handler from running with null
                    // values if the dump helper returns instead of throwing.
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_CALL_OUT_STATUS_CHANGED");
                    return;
                }

                // The payload is passed on as the sending-share flag, so it decides whether an
                // active share is stopped through the view model.
                shareExternalLimitStatusChanged(activity, o);
            }
        });

        // whiteboard share permission changed
        observerSparseArray.put(235, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean o) {
                ZMActivity activity = getActivity2();
                if (o == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SHARE_WHITEBOARD_PERMISSION_CHANGED");
                    return;
                }
                // The share state is refreshed with true whenever the whiteboard permission
                // command arrives; the Boolean payload is only checked for null.
                ShareStateHelper.refreshShareState(activity, true);
            }
        });

        confLiveData.addConfCmdObservers(activity, activity, observerSparseArray);
    }

    private void initConfLiveDataObservers(@NonNull ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer> observerHashMap = new HashMap<>();
        // The only meeting live-data event handled here closes the file-loading dialog, which
        // through its dismiss listener also cancels any running load task.
        observerHashMap.put(ZmConfLiveDataType.DISMISS_TEMP_TIPS, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                if (bool == null) {
                    ZmExceptionDumpUtils.throwNullPointException("DISMISS_TEMP_TIPS");
                    return;
                }
                dismissLoadingDialog();
            }
        });
        confLiveData.addConfLiveDataObservers(activity, activity, observerHashMap);
    }

    private void initShareLiveDataObservers(@NonNull ZMActivity activity) {

        HashMap<ZmShareLiveDataType, Observer> observerHashMap = new HashMap<>();
        // A share option confirmed by the presenter leads to chooseShare, which starts the
        // matching picker, URL or permission request.
        observerHashMap.put(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_CONFIRM, new Observer<ShareOptionType>() {
            @Override
            public void onChanged(@Nullable ShareOptionType shareOptionType) {
                if (shareOptionType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_SELECT_SHARE_CONFIRM");
                    return;
                }
                chooseShare(shareOptionType);
            }
        });
        observerHashMap.put(ZmShareLiveDataType.PRESENTER_START_SHARE_WEBVIEW, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String url) {
                // The URL is passed to the view model without a check; a missing view model is
                // reported instead.
                ShareConfPipModel viewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), ShareConfPipModel.class.getName());
                if (viewModel != null) {
                    viewModel.startShareWebview(url);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_START_SHARE_WEBVIEW");
                }
            }
        });
        observerHashMap.put(ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION, new Observer<IndexedLabel>() {
            @Override
            public void onChanged(@Nullable IndexedLabel indexedLabel) {
                FragmentActivity activity = getActivity2();
                if (indexedLabel == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_SHOW_SHARE_PERMISSION");
                    return;
                }

                // The dialog is built from the label's total and visibility, and the index and
                // label text are set before it is shown.
                SharePermissionAlertDialog dialog = SharePermissionAlertDialog.newInstance(indexedLabel.getTotal(), indexedLabel.isVisible());
                dialog.setPermissionInfo(indexedLabel.getIndex(), indexedLabel.getLabel());
                dialog.showDialog(activity.getSupportFragmentManager());
            }
        });
        observerHashMap.put(ZmShareLiveDataType.SHARE_CLICK_STOP_SCREEN_SHARE, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                ZMActivity activity = getActivity2();
                if (bool == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_CLICK_STOP_SCREEN_SHARE");
                    return;
                }
                ConfActivityHelper.stopShare(activity);
            }
        });

        observerHashMap.put(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                ZMActivity activity = getActivity2();
                if (bool == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_PAUSE_STATUS_CHANGED");
                    return;
                }
                // When this SDK preference is on, the video-stopped toast is not shown at all.
                if (PreferenceUtil.readBooleanValue("sdk_enable_video_on_when_my_share", false)) {
                    return;
                }
                String text = activity.getString(R.string.zm_msg_share_video_stopped_promt);
                // Without the closed-caption option view model there is no toast offset, so no
                // toast is shown.
                ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfCcOptionViewModel.class.getName());
                if (ccOptionViewModel == null) {
                    return;
                }
                // While the screen is being shared the toast is centred both ways; otherwise null
                // gravity is passed, and the vertical offset always comes from the caption option
                // view model.
                ZMToast.show(activity.getApplicationContext(), text, Toast.LENGTH_LONG,
                        ShareSessionManager.getInstance().isSharingScreen() ? Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL : null, 0, ccOptionViewModel.getToastPosition().getYOffset());
            }
        });

        observerHashMap.put(ZmShareLiveDataType.PT_START_APPSHARE, new Observer<StartAppShareInfo>() {
            @Override
            public void onChanged(@Nullable StartAppShareInfo startAppShareModel) {
                ZMActivity currentActivity = getActivity2();
                // A blank app-share data string is rejected in the same way as a null model or a
                // missing activity.
                if (startAppShareModel == null || currentActivity == null || ZmStringUtils.isEmptyOrNull(startAppShareModel.getAppShareData())) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_START_APPSHARE");
                    return;
                }
                ConfActivityHelper.startAppShare(activity, startAppShareModel.getAppShareData());
            }
        });

        observerHashMap.put(ZmShareLiveDataType.PT_ASK_SHAREFILE, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                ZMActivity activity = getActivity2();
                if (bool == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_ASK_SHAREFILE");
                    return;
                }
                // The Boolean payload is only a trigger; the file to share is read from
                // ConfDataHelper inside onPTAskShareFile.
                onPTAskShareFile();
            }
        });

        observerHashMap.put(ZmShareLiveDataType.SHARE_BYPATHEXTENSION, new Observer<SharePathInfo>() {
            @Override
            public void onChanged(@Nullable SharePathInfo shareModel) {
                ZMActivity activity = getActivity2();
                if (shareModel == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_BYPATHEXTENSION");
                    return;
                }
                // The path takes the same route as a picked file, including the format check and
                // the optional confirmation popup.
                shareLocalFile(shareModel.getPath(), shareModel.isShowShareTip());
            }
        });
        observerHashMap.put(ZmShareLiveDataType.PRESENTER_START_SHARE_SCREEN, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                ZMActivity activity = getActivity2();
                if (intent == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_START_SHARE_SCREEN");
                    return;
                }
                // The intent is screen-capture data, so it still has to pass the
                // overlay-permission check before sharing starts.
                checkOverlayPermissionAndStartShare(intent);
            }
        });

        observerHashMap.put(ZmShareLiveDataType.SHARE_SETTING_TYPE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                FragmentActivity activity = getActivity2();
                if (bool == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
                    return;
                }
                // Both the action sheet and any share-permission dialog are closed, so no choice
                // offered under the old share settings stays on screen.
                ShareActionSheet.dismiss(activity.getSupportFragmentManager());
                SharePermissionAlertDialog.dismissDialog(activity.getSupportFragmentManager());
            }
        });
        observerHashMap.put(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                FragmentActivity activity = getActivity2();
                if (bool == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_MY_SHARE_STATUS_CHANGED");
                    return;
                }
                // Only a start (true) is acted on; a false value is ignored.
                if (bool) {
                    updateCcOptionOnShare();
                    MeetingStateUtils.onMyShareStarted(activity.getSupportFragmentManager());
                }
            }
        });
        observerHashMap.put(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                ZMActivity activity = getActivity2();
                if (bool == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED");
                    return;
                }
                if (bool) {
                    // handleOtherShareStarted updates the caption options before it checks the
                    // activity.
                    handleOtherShareStarted();
                }
            }
        });
        confLiveData.addShareUIObservers(activity, activity, observerHashMap);
    }

    private void initShareActivityResultObserver(@NonNull ZMActivity activity) {
        HashMap<ZmShareLiveDataType, Observer> observerHashMap = new HashMap<>();
        // Results of activities started by this proxy arrive here as events and are all handed to
        // processActivityResult, which ignores codes that are not share request codes.
        observerHashMap.put(ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST,
                new Observer<ShareActivityResult>() {
            @Override
            public void onChanged(@Nullable ShareActivityResult event) {
                ZMLog.d(getProxyName(), "onChanged: SHAREVIEW_ONACTIVITYRESULT");
                if (event == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW");
                    return;
                }
                processActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
            }
        });

        confLiveData.addShareLiveDataObservers(activity, activity, observerHashMap);
    }

    private void shareExternalLimitStatusChanged(@NonNull ZMActivity activity, Boolean sharing) {
        ZMLog.d(getProxyName(), "shareExternalLimitStatusChanged() called with: sendSharing = [" + sharing + "]");
        // Nothing happens in silent mode or when p_2.c() is true, not even closing an earlier
        // limit dialog.
        if (MeetingUtil.isInSilentMode() || p_2.c()) {
            return;
        }

        // An active screen share is stopped at once when the external limit is on, before any
        // dialog is shown.
        if (ConfInstMgr.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit() && ShareSessionManager.getInstance().isSharingScreen()) {
            // 正在共享，终止共享
            ConfActivityHelper.stopShare(activity);
        }
        // The limit flag is read again after the possible stop; when it is off, the dialog of type
        // 7 is closed and nothing else happens.
        boolean disabled = ConfInstMgr.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!disabled) {
            SharePermissionAlertDialog.dismissByType(fragmentManager, 7);
            return;
        }
        // show tips
        SharePermissionAlertDialog dialog = SharePermissionDialogFactory.create();
        if (dialog == null) {
            return;
        }
        ShareConfPipModel viewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareConfPipModel.class.getName());
        if (viewModel == null) {
            return;
        }
        // The view model's share is stopped only when the event reported sending-share as true;
        // the same flag is then given to the dialog.
        if (sharing) {
            viewModel.stopShare();
        }
        dialog.setSendSharing(sharing);
        dialog.showDialog(fragmentManager);
    }

    private void checkAudioPermissionAndShareScreen(@NonNull ZMActivity activity, boolean force) {
        // force is true only when chooseShare starts a full-screen share with audio sharing
        // enabled; the permission result calls back with force false, so the second call always
        // goes on to screen capture.
        if (force && !ZmPermissionUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            activity.zm_requestPermissions(new String[]{"android.permission.RECORD_AUDIO"},
                    REQUEST_SHARE_SCREEN_PERMISSION_WITH_AUDIO);
        } else {
            askScreenSharePermission(activity);
        }
    }

    private void askScreenSharePermission(@NonNull ZMActivity activity) {
        // Below Android L nothing happens, so the user gets no prompt and no error.
        if (!ZmOsUtils.isAtLeastL()) {
            return;
        }
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getSystemService("media_projection");
        if (mediaProjectionManager != null) {
            // The capture intent is created once to check that some activity can handle it and
            // again to start it; when none can, the request is dropped without a message.
            if (ZmMimeTypeUtils.hasActivityForIntent(activity, mediaProjectionManager.createScreenCaptureIntent())) {
                try {
                    ZmPermissionHelper.startActivityForResult(
                            activity,
                            mediaProjectionManager.createScreenCaptureIntent(),
                            REQUEST_SHARE_SCREEN_PERMISSION
                    );
                } catch (Exception e) {
                    // A failure to start is only logged, and no result ever comes back for this
                    // request.
                    ZMLog.e(getProxyName(), e, "askScreenSharePermission failed");
                }
            }
        }
    }

    private void onPTAskShareFile() {
        // The Uri handed over from outside the meeting is kept in ConfDataHelper until it is
        // either shared or cleared below.
        Uri uri = ConfDataHelper.getInstance().getShareFleFromPT();
        if (uri == null) {
            return;
        }

        // Direct-share clients and active screen shares cannot take a file, so the pending info is
        // cleared in that case after the log line at the end.
        if (!MeetingUtil.isDirectShareClient() && !ShareSessionManager.getInstance().isSharingScreen()) {
            if (p_2.c()) {
                ZMLog.e(getProxyName(), "onPTAskShareFile: isViewOnlyMeeting");
                ConfDataHelper.getInstance().clearShareInfoFromPT();
                return;
            }

            // The front activity is used here rather than getActivity2; if there is none, the
            // pending Uri is kept, not cleared.
            ZMActivity activity = ZMActivity.getFrontActivity();
            if (activity == null) {
                return;
            }
            String path = uri.getPath();
            if (path == null) {
                ConfDataHelper.getInstance().clearShareInfoFromPT();
                return;
            }
            // When storage access must still be requested, the pending Uri is kept in
            // ConfDataHelper; when access is already granted, the file is shared and the pending
            // info cleared.
            if (ZmPermissionUtils.checkAndRequestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", REQUEST_SHARE_STORAGE_PERMISSION)) {
                ZMLog.i(getProxyName(), "onPTAskShareFile OK, showShareFileTip = " + ConfDataHelper.getInstance().isShowShareFileTip());
                shareLocalFile(path, ConfDataHelper.getInstance().isShowShareFileTip());
                ConfDataHelper.getInstance().clearShareInfoFromPT();
            } else {
                ZMLog.e(getProxyName(), "onPTAskShareFile error: request storage permission");
            }

            return;
        }
        ZMLog.e(getProxyName(), "onPTAskShareFile: direct share or share screen");
        ConfDataHelper.getInstance().clearShareInfoFromPT();
    }

    private void processActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results with codes outside the share request codes are ignored and leave
        // markedAsGrabShare unchanged.
        if (!MeetingStateUtils.isShareRequestCode(requestCode)) {
            return;
        }
        ZMActivity activity = getActivity2();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The factory may return null; each case below then shares directly instead of asking for
        // confirmation.
        SharePermissionAlertDialog dialog = SharePermissionDialogFactory.create();
        // The flag is copied and reset before the silent-mode return, so a result ignored in
        // silent mode still uses it up.
        boolean bMarkedAsGrabShare = markedAsGrabShare;
        markedAsGrabShare = false;
        if (MeetingUtil.isInSilentMode()) {
            ZMLog.d(getProxyName(), "onActivityResult share isInSilentMode ");
            return;
        }

        // A direct-share client that cannot share gets an alert, and no result code is handled.
        if (MeetingUtil.isDirectShareClient()
                && !ShareSessionManager.canShare(activity)) {
            ZMLog.i(getProxyName(), "processShareRequest: isDirectShareClient can not share");
            DirectShareAlertDialog.showDialog(activity.getSupportFragmentManager());
            return;
        }

        switch (requestCode) {
            case REQUEST_NATIVE_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    // The alert text used when the picked file cannot be resolved is the
                    // invalid-URL message; the image case uses the invalid-image message.
                    loadLocalFileAndShare(data, fragmentManager, dialog, bMarkedAsGrabShare,
                            R.string.zm_alert_invlid_url);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled file list result may carry a "failed_promt" extra that is shown
                    // as the error.
                    showLoadFileFailedPrompt(data, fragmentManager);
                }
                break;
            case REQUEST_BOOKMAR:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    String url = extras.getString("bookmark_url");
                    // Whitespace-only URLs count as empty; for example "  " trims to "" and
                    // triggers the invalid-URL alert.
                    if (url == null || "".equals(url.trim())) {
                        AlertDialogHelper.showAlert(activity, fragmentManager,
                                R.string.zm_alert_invlid_url, true);
                        break;
                    }
                    // A confirmation dialog is shown only when the factory returned one and the
                    // grab flag was false; otherwise the bookmark is shared at once.
                    if (dialog != null && !bMarkedAsGrabShare) {
                        dialog.setShareData(3,
                                url, true);
                        dialog.showDialog(fragmentManager);
                    } else {
                        updateBookmarkUrl(url);
                    }
                }
                break;
            case REQUEST_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    loadLocalFileAndShare(data, fragmentManager, dialog, bMarkedAsGrabShare,
                            R.string.zm_alert_invalid_image);
                }
                break;
            case REQUEST_SHARE_SCREEN_PERMISSION:
                if (resultCode == Activity.RESULT_OK) {
                    // On consent the capture intent goes either into the confirmation dialog or
                    // straight into the overlay-permission check.
                    if (dialog != null && !bMarkedAsGrabShare) {
                        dialog.setShareIntent(4, data);
                        dialog.showDialog(fragmentManager);

                        ZMLog.d(getProxyName(), "onActivityResult dialog.show !bMarkedAsGrabShare ");
                    } else {
                        checkOverlayPermissionAndStartShare(data);
                    }
                } else {
                    ZMLog.d(getProxyName(), "onActivityResult REQUEST_SHARE_SCREEN_PERMISSION no ok ");

                    // When a direct-share client declines capture, presenting to the room is
                    // stopped with true.
                    if (MeetingUtil.isDirectShareClient()) {
                        PTAppDelegation.getInstance().stopPresentToRoom(true);
                    }
                }
                break;
            case REQUEST_SHARE_SCREEN_OVERLAY_PERMISSION:
                // Listening for overlay changes is stopped once the settings screen returns,
                // whether or not permission was granted.
                if (ZMAdapterOsBugHelper.getInstance().isNeedListenOverlayPermissionChanged()) {
                    ZMAdapterOsBugHelper.getInstance().stopListenOverlayPermissionChange(activity);
                }
                // Counted as denied on Android N and later when overlays cannot be drawn, unless
                // the OS helper is in listen mode and reports that drawing became allowed.
                if (ZmOsUtils.isAtLeastN()
                        && !Settings.canDrawOverlays(activity)
                        && (!ZMAdapterOsBugHelper.getInstance().isNeedListenOverlayPermissionChanged()
                        || !ZMAdapterOsBugHelper.getInstance().ismCanDraw())) {
                    if (MeetingUtil.isDirectShareClient()) {
                        PTAppDelegation.getInstance().stopPresentToRoom(true);
                    }

                    break;
                }
                // The settings screen often returns no data, so the capture intent kept in
                // pendingIntent is used.
                startShare(data == null ? pendingIntent : data);
                break;
            case REQUEST_SHARE_SCREEN_PERMISSION_WITH_AUDIO:
                // Runs whether or not RECORD_AUDIO was granted; force false stops the permission
                // request from being made again.
                checkAudioPermissionAndShareScreen(activity, false);
                break;
            default:
                break;
        }
    }

    private void cancelLoadLocalFileTask() {
        // A null task needs no work; an already cancelled one only loses its reference.
        if (loadFileTask == null) {
            return;
        }
        if (loadFileTask.isCancelled()) {
            loadFileTask = null;
            return;
        }
        ZMLog.d(getProxyName(), "cancleLoadLocalFileTask");
        // Cancelling with interrupt set can end the one-second wait in doInBackground early, which
        // then returns null.
        loadFileTask.cancel(true);
        loadFileTask = null;
    }

    /**
     * Dismissing fires the dialog's dismiss listener, which cancels any load task and sets the
     * field to null.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        ZMLog.d(getProxyName(), "mDlgLoadingToShare dismiss");
        loadingDialog.dismiss();
    }

    private void handleOtherShareStarted() {
        // Caption options are updated even when no activity is present.
        updateCcOptionOnShare();
        FragmentActivity activity = getActivity2();
        if (activity == null) {
            return;
        }
        MeetingStateUtils.onOtherShareStarted(activity.getSupportFragmentManager());
    }

    private void updateCcOptionOnShare() {
        ConfCcOptionViewModel viewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), ConfCcOptionViewModel.class.getName());
        if (viewModel != null) {
            viewModel.onShareStarted();
        }
    }

    /**
     * Each call builds a new dialog and replaces the reference; the back key can cancel it, which
     * also cancels the load task.
     */
    private void showLoadingDialog() {
        ZMLog.d(getProxyName(), "mDlgLoadingToShare show");
        Context ctx = getActivity2();
        if (ctx == null) {
            ConfLogUtil.logException("Please note : Exception happens");
            return;
        }

        loadingDialog = new ProgressDialog(ctx);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(ctx.getString(R.string.zm_msg_loading));
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ZMLog.d(getProxyName(), "mDlgLoadingToShare onCancel");
                // Cancelling the dialog also stops the background load, so a file picked earlier
                // is not shared after the user backs out.
                cancelLoadLocalFileTask();
                loadingDialog = null;
            }
        });
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ZMLog.d(getProxyName(), "mDlgLoadingToShare onDismiss");
                // Dismissal also cancels the task; onPostExecute clears loadFileTask first so that
                // this call does not cancel a task that has already finished.
                cancelLoadLocalFileTask();
                loadingDialog = null;
            }
        });
        loadingDialog.show();
    }

    /**
     * Asks for any openable document of any MIME type; unsupported formats are rejected later in
     * shareLocalFile.
     */
    private void openDocumentPicker(@NonNull ZMActivity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        ZmPermissionHelper.startActivityForResult(activity, intent, REQUEST_NATIVE_FILE);
    }

    private void shareLocalFile(@Nullable String imgPath, boolean showShareTipPopup) {
        // A null or empty path is ignored without any message.
        if (ZmStringUtils.isEmptyOrNull(imgPath)) {
            return;
        }

        FragmentActivity activity = getActivity2();
        if (activity == null) {
            ConfLogUtil.logException("Please note : Exception happens");
            return;
        }
        // Open alert and share-permission dialogs are closed first so that they do not stack with
        // the dialogs shown below.
        AlertDialogHelper.dismiss(activity.getSupportFragmentManager());
        SharePermissionAlertDialog.dismissDialog(activity.getSupportFragmentManager());

        if (!MeetingUtil.isSupportedShareFile(imgPath)) {
            // The rejected file is passed to AppUtil.delShareTmp, which covers copies made into
            // the share temp path during loading.
            AppUtil.delShareTmp(imgPath);
            AlertDialogHelper.showAlert(activity,
                    activity.getSupportFragmentManager(),
                    R.string.zm_alert_unsupported_format,
                    true);
            return;
        }

        // With the tip popup the dialog takes over and the method returns; if the factory gives no
        // dialog, the file is shared directly.
        if (showShareTipPopup) {
            SharePermissionAlertDialog dialog = SharePermissionDialogFactory.create();
            if (dialog != null) {
                dialog.setShareData(2,
                        imgPath, true);
                dialog.showDialog(activity.getSupportFragmentManager());

                return;
            }
        }
        // An active share is stopped and reset before the new content is shared.
        if (MeetingStateUtils.isSharing()) {
            ShareConfPipModel viewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), ShareConfPipModel.class.getName());
            if (viewModel != null) {
                viewModel.stopShare();
                viewModel.resetShare();
            }
        }
        // Lower-casing with Locale.US makes the check case-insensitive; for example
        // "/sdcard/Report.PDF" becomes "/sdcard/report.pdf", ends with ".pdf" and is shared as a
        // PDF.
        if (imgPath.toLowerCase(Locale.US).endsWith(".pdf")) {
            sharePdfPath(imgPath);
        } else {
            // Any other supported path is wrapped in a file Uri and shared as an image.
            shareUri(Uri.fromFile(new File(imgPath)));
        }
    }

    private void shareUri(Uri uri) {
        ShareConfPipModel viewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), ShareConfPipModel.class.getName());
        if (viewModel != null) {
            viewModel.shareImage(uri);
        }
    }

    private void sharePdfPath(String path) {
        ShareConfPipModel viewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), ShareConfPipModel.class.getName());
        if (viewModel != null) {
            viewModel.sharePdf(path);
        }
    }

    private void showLoadFileFailedPrompt(@Nullable Intent data, FragmentManager fragmentManager) {
        Context activity = getActivity2();
        // Without result data or extras no prompt is shown at all.
        if (data == null || activity == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        String strError = extras.getString("failed_promt");
        // An empty or missing error string falls back to the auth-token-failed message, and the
        // message is shown with false.
        AlertDialogHelper.showMessage(fragmentManager, ZmStringUtils.isEmptyOrNull(strError)
                        ? activity.getString(R.string.zm_alert_auth_token_failed_msg) : strError,
                false);
    }

    private void updateBookmarkUrl(@NonNull String url) {
        ShareConfPipModel bookmarkViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), ShareConfPipModel.class.getName());
        if (bookmarkViewModel != null) {
            bookmarkViewModel.shareBookmarkUrl(url);
        }
    }

    private void startShare(@Nullable Intent data) {
        FragmentActivity activity = getActivity2();
        if (data == null || activity == null) {
            return;
        }

        // When sharing cannot start, an alert is shown and the capture intent is dropped.
        if (MeetingStateUtils.canStartShare()) {
            ShareConfPipModel viewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareConfPipModel.class.getName());
            if (viewModel != null) {
                // The screen share is prepared in the view model before the session is started.
                viewModel.prepareScreenShare();
            }
            if (MeetingUtil.isDirectShareClient()) {
                ConsumerConstants consumerConstants = (ConsumerConstants) ConfViewModelProvider.getInstance().getViewModel(activity, ConsumerConstants.class.getName());
                if (consumerConstants != null) {
                    // Direct-share clients also set consumer status 2 before sharing starts.
                    consumerConstants.setStatus(2);
                }
            }
            // The capture intent from the consent screen is what actually starts the session.
            ShareSessionManager.getInstance().startShare(data);
        } else {
            ZMLog.i(getProxyName(), "startShare is failed");
            AlertDialogHelper.showAlert(activity,
                    activity.getSupportFragmentManager(),
                    R.string.zm_alert_start_share_fail,
                    true);
        }
    }

    private void chooseShare(@NonNull ShareOptionType type) {
        ZMActivity activity = getActivity2();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("chooseShare");
            return;
        }

        // A default meeting context is required for every option, even those that do not read it.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        if (type == ShareOptionType.SHARE_IMAGE) {
            // The image chooser's result comes back under REQUEST_IMAGE and goes through
            // loadLocalFileAndShare.
            ZmMimeTypeUtils.selectImageNoDefault(activity, R.string.zm_select_a_image, REQUEST_IMAGE);
        } else if (type == ShareOptionType.SHARE_URL) {
            ShareWebviewDialog.show(activity.getSupportFragmentManager());
        } else if (type == ShareOptionType.SHARE_BOOKMARK) {
            BookmarkLauncher.showForResult(activity, new Bundle(), REQUEST_BOOKMAR);
        } else if (type == ShareOptionType.SHARE_BOX) {
            // The cloud storage options open the URL from the meeting context in the browser; an
            // empty URL means the option does nothing.
            String url = confContext.getShareBoxFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(url)) {
                return;
            }
            ZmUIUtils.openURL(activity, url);
        } else if (type == ShareOptionType.SHARE_DROPBOX) {
            String url = confContext.getShareDropboxFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(url)) {
                return;
            }
            ZmUIUtils.openURL(activity, url);
        } else if (type == ShareOptionType.SHARE_GOOGLE_DRIVE) {
            String url = confContext.getShareGoogleDriveFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(url)) {
                return;
            }
            ZmUIUtils.openURL(activity, url);
        } else if (type == ShareOptionType.SHARE_ONE_DRIVE) {
            String url = confContext.getShareOneDriveFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(url)) {
                return;
            }
            ZmUIUtils.openURL(activity, url);
        } else if (type == ShareOptionType.SHARE_NATIVE_FILE) {
            // From Android Q the system document picker returns a Uri; older devices use the file
            // list activity, which returns a path in the "selected_file_path" extra.
            if (ZmOsUtils.isAtLeastQ()) {
                openDocumentPicker(activity);
            } else {
                ZMFileListActivity.startFileListActivity(activity,
                        ZMLocalFileListAdapter.class, REQUEST_NATIVE_FILE, SHARE_FILE_SUFFIXES,
                        null, R.string.zm_btn_share, activity.getString(R.string.zm_msg_file_supported_type_prompt));
            }
        } else if (type == ShareOptionType.SHARE_SCREEN) {
            // The custom-screen flag is set before the permission request so the later capture
            // uses the right mode.
            ShareSessionManager.getInstance().setCustomScreenShare(false);
            checkAudioPermissionAndShareScreen(activity, ShareSessionManager.isShareAudioEnabled(activity));
        } else if (type == ShareOptionType.SHARE_CUSTOM_SCREEN) {
            // A custom screen share goes straight to capture consent and skips the audio
            // permission check.
            ShareSessionManager.getInstance().setCustomScreenShare(true);
            askScreenSharePermission(activity);
        }
    }

    private void checkOverlayPermissionAndStartShare(@Nullable Intent data) {
        FragmentActivity activity = getActivity2();
        if (data == null || activity == null) {
            return;
        }

        // On Android N and later without overlay permission, the user is sent to settings and
        // sharing resumes from that screen's result.
        if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(activity)) {
            if (ZMAdapterOsBugHelper.getInstance().isNeedListenOverlayPermissionChanged()) {
                // On devices that need it, the OS helper starts watching for overlay changes, and
                // processActivityResult stops the watch.
                ZMAdapterOsBugHelper.getInstance().startListenOverlayPermissionChange(activity);
            }
            // The package Uri makes the settings screen open at this host app's entry.
            Uri uri = Uri.parse("package:" + ZmAppUtils.getHostPackageName(activity));
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            // The intent is saved before the settings screen opens, because processActivityResult
            // uses it when the settings result has no data.
            pendingIntent = data;
            // A false return means the settings screen could not be opened, so the user gets the
            // start-share-failed alert.
            if (!ZmPermissionHelper.startActivityForResult(activity, intent, REQUEST_SHARE_SCREEN_OVERLAY_PERMISSION)) {
                AlertDialogHelper.showAlert(activity,
                        activity.getSupportFragmentManager(),
                        R.string.zm_alert_start_share_fail,
                        true);
            }
        } else {
            startShare(data);
        }
    }

    private void loadLocalFileAndShare(@Nullable Intent data, final FragmentManager fragmentManager, final SharePermissionAlertDialog dialog,
                                       final boolean bMarkedAsGrabShare, final int messageID) {
        final ZMActivity activity = getActivity2();
        if (data == null || activity == null) {
            return;
        }
        // The Uri is null when the result came from the file list activity, which passes a path in
        // the extras instead.
        final Uri uri = data.getData();
        loadFileTask = new ZMAsyncTask<Void, Void, String>() {
            @Nullable
            @Override
            public String doInBackground(Void... params) {
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile doInBackground");
                String path = null;
                if (uri != null) {
                    // On EMUI devices running Android Q or later the task waits one second before
                    // it reads the Uri; an interrupt during the wait, such as from cancel(true),
                    // ends the task with null.
                    if (ZmOsUtils.isAtLeastQ() && ZmRomUtils.isEMUI(activity)) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            ZMLog.e(getProxyName(), e, "mTaskLoadLocalFile sleep error");
                            return null;
                        }
                    }
                    // A cancelled task returns before any file is resolved or copied.
                    if (isCancelled()) {
                        ZMLog.e(getProxyName(), "mTaskLoadLocalFile isCancelled, path=" + path);
                        return null;
                    }
                    // The Uri is turned into a readable path, copying the content into the share
                    // temp path when needed.
                    path = ZmFileUtils.getReadableFilePathFromUriAllowCopyFiletoCache(activity, uri, AppUtil.getShareTmpPath());
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        path = bundle.getString("selected_file_path");
                    }
                }
                return path;
            }

            @Override
            public void onCancelled() {
                super.onCancelled();

                // A cancelled task closes the loading dialog, and onPostExecute then does not run.
                dismissLoadingDialog();
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile onCancelled");
            }

            @Override
            public void onPreExecute() {
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile onPreExecute");
                super.onPreExecute();
                // The loading dialog appears before the background work starts, and closing it
                // cancels this task.
                showLoadingDialog();
            }

            @Override
            public void onPostExecute(@Nullable String path) {
                ZMLog.d(getProxyName(), "mTaskLoadLocalFile onPostExecute");
                // The field is cleared before the dialog is dismissed, so the dismiss listener's
                // cancel call finds no task.
                loadFileTask = null;

                dismissLoadingDialog();
                // Invalid results show the alert chosen by the caller, the invalid-URL text for
                // native files and the invalid-image text for images.
                if (ZmFileUtils.isInvalid(path, uri)) {
                    AlertDialogHelper.showAlert(activity,
                            fragmentManager,
                            messageID,
                            true);
                    return;
                }

                // The confirmation dialog gets the resolved path; otherwise shareLocalFile is
                // called with false so that no second tip popup appears.
                if (dialog != null && !bMarkedAsGrabShare) {
                    dialog.setShareData(2, path,
                            true);
                    dialog.showDialog(fragmentManager);
                } else {
                    shareLocalFile(path, false);
                }
            }
        };
        // Execution starts onPreExecute, which shows the loading dialog before the background step
        // runs.
        loadFileTask.execute();
    }
}
