/*
 * Carries out SIP call transfers with confirmation dialogs for UI code that supplies a context and
 * a result callback. The three public entry points pass transfer type 0, 1 or 2 into
 * confirmAndTransfer; the meeting variant first asks for confirmation when a meeting is in
 * progress and its prompt setting is on. confirmAndTransfer adds a prefix dialog for numbers
 * starting with *67 or *mp when the configuration enables it, then doTransfer calls
 * SipCallTransfer. On success, doTransfer shows the loading dialog for types 0 and 1 and notifies
 * the callback. After release, new requests do nothing, and a dialog that is already open still
 * transfers when confirmed but shows no loading dialog and notifies nobody.
 */
package com.belrozo.videobox.view.sip.util;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.dialog.PrefixCallConfirmDialog;
import com.belrozo.videobox.dialog.SimpleConfirmDialog;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallConfigration;
import com.belrozo.videobox.sip.server.SipCallTransfer;
import com.belrozo.videobox.sip.server.SipMeetingSettings;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * 封装 SIP 转接的共通逻辑（含确认框）。
 */
public class SipTransferHelper {

    private static final String TAG = "SipDialKeyboardFragment";

    /**
     * Fixed id passed to showLoadingMessage for the transferring dialog.
     */
    private static final int loadingDialogId = 9000;

    public interface TransferCallback {
        /**
         * 转接已发起后回调。
         * @param type 转接类型
         */
        void onTransferResult(int type);
    }

    /**
     * Both fields are nullable so release can drop them; each use checks for null first.
     */
    @Nullable private Context context;
    @Nullable private TransferCallback callback;

    public SipTransferHelper(@Nullable Context context, @Nullable TransferCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void release() {
        context = null;
        callback = null;
    }

    /**
     * 显示转接中加载 Dialog。
     *
     * @param context 用于资源与 show
     */
    public static void showTransferring(@Nullable Context context) {
        // Static, so it can be called without a helper instance; a null context shows nothing.
        if (context == null) {
            return;
        }
        final AnimatedVectorDrawable animatedVectorDrawable =
                (AnimatedVectorDrawable) context.getDrawable(R.drawable.zm_ic_loading_animated);
        // If the drawable cannot be loaded, no loading message is shown at all.
        if (animatedVectorDrawable != null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.zm_padding_normal);
            // Makes the icon a square whose sides are zm_padding_normal pixels long.
            animatedVectorDrawable.setBounds(0, 0, size, size);
            CmmSIPCallManager.getInstance().showLoadingMessage(
                    context.getString(R.string.zm_sip_transferring_31432),
                    loadingDialogId,
                    false,
                    animatedVectorDrawable);
        }
    }

    /**
     * 咨询转接（Attended Transfer）。
     */
    public void transferAttended(@Nullable String callID, @NonNull String number, @Nullable String contactName, int type) {
        confirmAndTransfer(callID, number, contactName, type, 0);
    }

    /**
     * 盲转（Blind Transfer）。
     */
    public void transferBlind(@Nullable String callID, @NonNull String number, @Nullable String contactName, int type) {
        confirmAndTransfer(callID, number, contactName, type, 1);
    }

    /**
     * 若会议中则先弹框确认，再继续转接。
     */
    public void transferWithMeetingPrompt(@Nullable String callID, @NonNull String number, @Nullable String contactName, int type) {
        if (CmmSIPCallManager.getInstance().isInMeeting() && SipMeetingSettings.getInstance().isTransferPromptEnabled()) {
            // With a null context the prompt is skipped, but confirmAndTransfer then returns at
            // once, so nothing is transferred.
            if (context != null) {
                SimpleConfirmDialog.show(context, context.getString(R.string.zm_sip_callpeer_inmeeting_title_108086),
                        context.getString(R.string.zm_sip_transfer_inmeeting_msg_108086),
                        new SimpleConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Runs later, from the dialog, and reads the fields as they are
                                // then, so a release made in between stops the transfer.
                                confirmAndTransfer(callID, number, contactName, type, 2);
                            }
                        });
                return;
            }
        }
        confirmAndTransfer(callID, number, contactName, type, 2);
    }

    private void doTransfer(String callID, String number, String contactName, int type, int transferType) {
        ZMLog.i(TAG, "doTransfer, type:%d", transferType);
        boolean ret = SipCallTransfer.transfer(callID, number, contactName, type, transferType);
        // A failed transfer is only logged; the callback is not called, so the caller gets no
        // result.
        if (ret) {
            // Type 2, used by transferWithMeetingPrompt, succeeds without showing the transferring
            // dialog.
            if (transferType == 1 || transferType == 0) {
                showTransferring(context);
            }
            if (callback != null) {
                callback.onTransferResult(transferType);
            }
        } else {
            ZMLog.i(TAG, "transfer fail, type:%d", transferType);
        }
    }

    /**
     * 转接前检查：号码以 *67/*mp 开头且配置开启提示时弹框确认，之后执行转接。
     */
    private void confirmAndTransfer(@Nullable String callID, @NonNull String number, @Nullable String contactName, int type, int transferType) {
        // The dialogs below need a context; without one, the request is dropped silently.
        if (context == null) {
            return;
        }
        final ISIPCallConfigration configration = CmmSIPCallManager.getInstance().getCallConfiguration();
        if (configration == null) {
            ZMLog.i(TAG, "configration is NULL");
            return;
        }
        // The prefix match is case-sensitive. For example, "*67123" with the prompt enabled opens
        // the dialog, while "*MP123" or "123" transfers directly.
        if ((number.startsWith("*67") || number.startsWith("*mp"))  && configration.isPrefixPromptEnabled()) {
            PrefixCallConfirmDialog.show(context, new PrefixCallConfirmDialog.Listener() {
                @Override
                public void onDisableAndContinue() {
                    // Turns the prompt off before transferring, so later prefixed numbers skip the
                    // dialog.
                    configration.setPrefixPromptEnabled(false);
                    doTransfer(callID, number, contactName, type, transferType);
                }

                @Override
                public void onContinue() {
                    doTransfer(callID, number, contactName, type, transferType);
                }
            });
        } else {
            doTransfer(callID, number, contactName, type, transferType);
        }
    }

}
