/*
 * Shows the transcription legal-notice bar: a button labelled with the legal notice title, a
 * clickable group that opens the full notice, and a close button. The title and tips resource ids
 * both come from MeetingUtil.getLegalNoticeResIds, at indexes 0 and 1. bindViews wires the
 * listeners and sets the label. refreshContent sets the label again and, when spoken feedback is
 * on, announces the transcription tip together with the button label. Both click paths finish by
 * passing the transcription panel layout id to the host's showLayout.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.proguard.IMainBizControlHost;
import us.zoom.videomeetings.R;

public class LegalTranscriptContainer extends DynamicControlContainer implements View.OnClickListener {
    @Nullable
    private View closeButton;
    @Nullable
    private View transcriptionLegalGroup;
    @Nullable
    private TextView legalQuestionButton;

    @Override
    public void bindViews(@NonNull ViewGroup viewRoot) {
        super.bindViews(viewRoot);
        // Without a host activity the failure is reported and no listeners or label are set.
        if (getHostActivity() == null) {
            ZmExceptionDumpUtils.throwNullPointException("init");
            return;
        }
        closeButton = viewRoot.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        transcriptionLegalGroup = viewRoot.findViewById(R.id.groupTranscriptionLegal);
        if (transcriptionLegalGroup != null) {
            transcriptionLegalGroup.setOnClickListener(this);
        }
        legalQuestionButton = viewRoot.findViewById(R.id.btnLegalQuestion);
        updateLegalButtonText();
    }

    @Override
    public void refreshContent() {
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        updateLegalButtonText();
        // The announcement joins the tip, a comma string and the button label, using the same
        // wording that updateLegalButtonText gives the button's content description.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(containerView, context.getResources().getString(R.string.zm_legal_notice_tip_transcription_260953)
                    + context.getResources().getString(R.string.zm_mm_group_action_comma_213614)
                    + context.getResources().getString(R.string.zm_accessibility_button_99142, context.getResources().getString(MeetingUtil.getLegalNoticeResIds()[0])));
        }
    }

    public void updateLegalButtonText() {
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        if (legalQuestionButton != null) {
            // index 0 holds the title resource id
            legalQuestionButton.setText(context.getResources().getString(MeetingUtil.getLegalNoticeResIds()[0]));
            // The description is built from the text just set, so this line must stay after
            // setText or it would read the old label.
            legalQuestionButton.setContentDescription(context.getResources().getString(R.string.zm_accessibility_button_99142, legalQuestionButton.getText()));
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onClick");
            return;
        }
        if (v == closeButton) {
            dynamicLayoutHost.showLayout(R.layout.zm_dynamic_conf_legal_transcription_panel);
            return;
        }
        if (v == transcriptionLegalGroup) {
            // The dialog reads index 1 as the tips resource, so the returned array must hold at
            // least two ids.
            int[] legalNoticeIds = MeetingUtil.getLegalNoticeResIds();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // dialog type 4 with title and tips resource ids
            ZMLegalNoticeAlertDialog.show(fragmentManager,
                    4,
                    legalNoticeIds[0],
                    legalNoticeIds[1]);
            // After the dialog is shown, the host receives the same layout id as for the close
            // button.
            dynamicLayoutHost.showLayout(R.layout.zm_dynamic_conf_legal_transcription_panel);
            return;
        }
    }

    public LegalTranscriptContainer(@NonNull IMainBizControlHost iMainBizControlHost) {
        super(iMainBizControlHost);
    }

    @NonNull
    @Override
    public String getContainerName() {
        return "ZmDynamicLegalTranscriptContainer";
    }
}
