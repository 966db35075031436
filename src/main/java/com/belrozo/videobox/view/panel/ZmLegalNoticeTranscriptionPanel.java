/*
 * Shows a banner for the transcription legal notice. Tapping the banner opens a
 * ZMLegalNoticeAlertDialog with the notice text, and the close button just hides the banner. A
 * CcNoticeHandler, registered on attach, turns conference commands into actions. Status 165
 * re-evaluates visibility, and status 89 refreshes the text and, through a deferred task, re-shows
 * the dialog if it is already open. Incoming caption messages show a pending manual-caption notice
 * once, and a multi-language status of 1 shows the notice. Whether the banner is shown is decided
 * in showCcNotice, which hides it whenever the notice is unavailable, no activity is found or the
 * dialog is already open.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.util.ZmViewUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.lang.ref.Reference;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;
import us.zoom.videomeetings.R;

public class ZmLegalNoticeTranscriptionPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Static set shared by every instance and used for both register and unregister, so detach
     * removes exactly what attach added.
     */
    private static final HashSet<ZmConfUICmdType> commandTypes = new HashSet<>();

    static {
        commandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        commandTypes.add(ZmConfUICmdType.CC_MESSAGE_RECEIVED);
        commandTypes.add(ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
        commandTypes.add(ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED);
    }

    @Nullable
    private TextView legalQuestionText;

    @Nullable
    private View closeView;

    @Nullable
    private View dialogPanel;

    /**
     * Survives detach so reattaching retargets the same handler instead of creating another.
     */
    @Nullable
    private CcNoticeHandler handler;

    public ZmLegalNoticeTranscriptionPanel(Context context) {
        this(context, null);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Creates the handler on first attach, otherwise points it back at this panel, then
        // registers it for the View session.
        if (handler == null) {
            handler = new CcNoticeHandler(this);
        } else {
            handler.setTarget(this);
        }
        UIHandlerBinder.register(this, ZmUISessionType.View, handler, commandTypes);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            UIHandlerBinder.unregister(this, ZmUISessionType.View, handler, commandTypes, true);
        }
    }

    public void initViews(Context context) {
        View root = View.inflate(context, R.layout.zm_layout_legal_notice_question_transcription, this);
        if (isInEditMode()) {
            return;
        }

        // The panel starts hidden; only showCcNotice makes it visible.
        setVisibility(View.GONE);
        closeView = root.findViewById(R.id.btnClose);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        dialogPanel = root.findViewById(R.id.panelShowDialog);
        if (dialogPanel != null) {
            dialogPanel.setOnClickListener(this);
        }
        legalQuestionText = root.findViewById(R.id.btnLegalQuestion);
        updateLegalText();
    }

    public void updateLegalText() {
        TextView textView = this.legalQuestionText;
        if (textView != null) {
            // Element 0 of the resource pair is the banner text and element 1 is the dialog body,
            // as onClick shows. The content description wraps the text just set in the
            // accessibility button string, so it must be set after setText.
            textView.setText(getResources().getString(MeetingUtil.getTranscriptionLegalNoticeRes()[0]));
            this.legalQuestionText.setContentDescription(
                    getResources().getString(R.string.zm_accessibility_button_99142, this.legalQuestionText.getText()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // Hides the banner without changing any shared state, so a later showCcNotice can show
            // it again.
            setVisibility(GONE);
        } else if (v == dialogPanel) {
            FragmentActivity activity = ZmViewUtil.getActivityFromView(this);
            if (activity != null) {
                int[] legalNoticeContentNameAndText = MeetingUtil.getTranscriptionLegalNoticeRes();
                // Uses dialog type 4, the same value that showCcNotice and reopenDialog query to
                // detect an open dialog. The banner is hidden afterwards even if no activity was
                // found.
                ZMLegalNoticeAlertDialog.show(activity.getSupportFragmentManager(),
                        4,
                        legalNoticeContentNameAndText[0],
                        legalNoticeContentNameAndText[1]);
            }
            setVisibility(GONE);
        }
    }

    private void scheduleTextRefresh() {
        // The text is refreshed at once. The dialog is handled later by a task that finds the
        // panel by id, so it works on the panel the activity holds when the task runs.
        updateLegalText();
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException().pushLater(
                "sinkRefreshTranscriptionLegalNotice",
                new EventAction() {
                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        // The element is checked before the cast; anything other than a ZMActivity
                        // is ignored.
                        if (iuiElement instanceof ZMActivity) {
                            ZMActivity zmActivity = (ZMActivity) iuiElement;
                            ZmLegalNoticeTranscriptionPanel panel =
                                    zmActivity.findViewById(R.id.panelTranscriptLegelNotice);
                            if (panel != null) {
                                panel.reopenDialog();
                            }
                        }
                    }
                });
    }

    private void reopenDialog() {
        FragmentActivity activity = ZmViewUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        // Acts only when a type-4 dialog is already showing, and routes through onClick so the
        // dialog is shown with freshly read resource ids.
        if (ZMLegalNoticeAlertDialog.getDialog(activity.getSupportFragmentManager(), 4) == null) {
            return;
        }
        onClick(dialogPanel);
    }

    private void refreshVisibility() {
        // Transcription being on does not guarantee visibility, because showCcNotice can still
        // hide the banner.
        if (MeetingUtil.isTranscriptionOn()) {
            showCcNotice();
        } else {
            // Hidden only if it is currently visible; otherwise it is left alone.
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        }
    }

    private void showCcNotice() {
        IDefaultConfContext instCtx = ConfInstMgr.getInstance().getDefaultConfContext();
        // Without a conference context, or when the closed-caption notice is unavailable, the
        // banner is hidden.
        if (instCtx == null || !instCtx.isClosedCaptionLegalNoticeAvailable()) {
            setVisibility(GONE);
            return;
        }
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
        if (zmActivity == null) {
            setVisibility(GONE);
            return;
        }
        // While the notice dialog is open the banner stays hidden, so the two are not shown at the
        // same time.
        if (ZMLegalNoticeAlertDialog.getDialog(zmActivity.getSupportFragmentManager(), 4) != null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        updateLegalText();
        // When spoken feedback is enabled, the announcement joins three parts: the transcription
        // tip, a comma string, and the notice name wrapped in the button phrase.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            int legalNoticeResId = R.string.zm_legal_notice_tip_transcription_260953;
            int contentTextResId = R.string.zm_accessibility_button_99142;
            int[] legalNoticeContentNameAndText = MeetingUtil.getTranscriptionLegalNoticeRes();

            ZmAccessibilityUtils.announceForAccessibilityCompat(this,
                    getResources().getString(legalNoticeResId) + getResources().getString(R.string.zm_mm_group_action_comma_213614) + getResources().getString(contentTextResId, getResources().getString(legalNoticeContentNameAndText[0])));
        }
    }

    private void resumeManualCc() {
        // The waiting flag is consumed once. It is cleared before showing, so later caption
        // messages do nothing until ConfDataHelper sets it again.
        if (!ConfDataHelper.getInstance().isWaitReceiveManuelCC()) {
            return;
        }

        ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);

        showCcNotice();
    }

    public static class CcNoticeHandler extends WeakConfEventHandler<ZmLegalNoticeTranscriptionPanel> {

        public CcNoticeHandler(@NonNull ZmLegalNoticeTranscriptionPanel obj) {
            super(obj);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> command) {
            ZMLog.d(getClass().getName(),
                    "handleUICommand cmd=%s mRef=" + this.mRef,
                    command.toString());

            Reference<ZmLegalNoticeTranscriptionPanel> ref = this.mRef;
            if (ref == null) {
                return false;
            }
            ZmLegalNoticeTranscriptionPanel panel = ref.get();
            if (panel == null) {
                return false;
            }
            ZmConfUICmdType type = command.getInfo().getType();
            T data = command.getData();
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                // Only a ConfStatusEvent payload is inspected. Command 165 re-evaluates visibility
                // and 89 refreshes the text; both report the command as handled.
                if (data instanceof ConfStatusEvent) {
                    int statusCode = ((ConfStatusEvent)data).getCmd();
                    if (statusCode == 165) {
                        panel.refreshVisibility();
                        return true;
                    } else if (statusCode == 89) {
                        panel.scheduleTextRefresh();
                        return true;
                    }
                }
            } else if (type == ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED
                    || type == ZmConfUICmdType.CC_MESSAGE_RECEIVED) {
                // Caption messages may show the pending notice but still fall through and return
                // false.
                panel.resumeManualCc();
            } else if (type == ZmConfUICmdType.CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED) {
                if (data instanceof Integer) {
                    int transcriptionStatus = ((int) data);
                    // An Integer status of 1 shows the notice; other values are ignored, and false
                    // is returned in both cases.
                    if (transcriptionStatus == 1) {
                        panel.showCcNotice();
                    }
                }
            }
            return false;
        }
    }
}
