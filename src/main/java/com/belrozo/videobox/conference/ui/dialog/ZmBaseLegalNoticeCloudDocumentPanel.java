/*
 * Frame layout panel that shows a legal-notice question and a close button. On construction it
 * inflates its layout, hides itself unless isVisibleNeeded holds, and wires clicks on both views.
 * Closing sets share viewing to true, so isVisibleNeeded is false for panels created after that.
 * Tapping the question also closes the panel, then opens the legal notice dialog when both of its
 * resource ids are set.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.videomeetings.R;

public class ZmBaseLegalNoticeCloudDocumentPanel extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "ZmBaseLegalNoticeCloudDocumentPanel";

    @Nullable
    public View     closeButton;
    @Nullable
    public TextView questionView;

    public ZmBaseLegalNoticeCloudDocumentPanel(Context context) {
        this(context, null);
    }

    public ZmBaseLegalNoticeCloudDocumentPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmBaseLegalNoticeCloudDocumentPanel(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View root = View.inflate(context, R.layout.zm_layout_legal_notice_question_annotation, this);
        // In the layout editor only the inflated views are shown and no managers are touched.
        if (isInEditMode()) {
            return;
        }
        setVisibility(isVisibleNeeded() ? VISIBLE : GONE);

        closeButton = root.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        questionView = root.findViewById(R.id.tvLegalNoticeQuestion);
        if (questionView != null) {
            questionView.setOnClickListener(this);
        }
        updateQuestionText();
    }

    public void onCloseClicked() {
        // Marking share viewing makes isVisibleNeeded false from now on.
        CloudDocumentStatusMgr.getInstance().setShareViewing(true);
        setVisibility(GONE);
    }

    public void onQuestionClicked() {
        onCloseClicked();
        // Show Notice Info View
        Context context = getContext();
        if (context instanceof ZMActivity) {
            int[] resArray = ShareStateHelper.getLegalNoticeResIds();
            // An id of 0 means no resource, so the dialog opens only when both title and message
            // ids are set.
            if (resArray[0] != 0 && resArray[1] != 0) {
                ZMLegalNoticeAlertDialog.show(((ZMActivity) context).getSupportFragmentManager(), 6,
                        resArray[0], resArray[1]);
            }
        }
    }

    public void updateQuestionText() {
        if (questionView == null) {
            return;
        }

        Resources res = getResources();
        // Index 0 holds the title id; when it is 0 the layout's own text is left in place.
        int titleId = ShareStateHelper.getLegalNoticeResIds()[0];
        if (titleId == 0) {
            return;
        }
        questionView.setText(titleId);
        // The content description wraps the title in the accessibility button string so screen
        // readers announce it as a button.
        questionView.setContentDescription(res.getString(R.string.zm_accessibility_button_99142, getResources().getString(titleId)));
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            onCloseClicked();
        } else if (view == questionView) {
            onQuestionClicked();
        }
    }

    /**
     * Shown only when a legal notice is required and share viewing has not yet been set.
     */
    public static boolean isVisibleNeeded() {
        return ShareStateHelper.isLegalNoticeRequired() && !CloudDocumentStatusMgr.getInstance().getShareViewing();
    }
}
