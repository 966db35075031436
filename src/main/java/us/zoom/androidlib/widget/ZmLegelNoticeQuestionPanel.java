/*
 * Shows a single legal-notice question line. It inflates its layout into itself and hides itself
 * at once; refreshUI then sets the question text and an accessibility description and makes the
 * panel visible.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import us.zoom.androidlib.R;

public class ZmLegelNoticeQuestionPanel extends FrameLayout {
    @Nullable
    private TextView mTvNoticeQuestion;

    public ZmLegelNoticeQuestionPanel(Context context) {
        this(context, null);
    }

    public ZmLegelNoticeQuestionPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLegelNoticeQuestionPanel(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View panel = View.inflate(context, R.layout.zm_layout_legal_notice_question, this);
        // In edit mode the text view is never looked up, so refreshUI returns without doing
        // anything.
        if (isInEditMode()) {
            return;
        }

        mTvNoticeQuestion = panel.findViewById(R.id.tvLegalNoticeQuestion);
        setVisibility(GONE);
    }

    public void refreshUI(@StringRes int questionId) {
        if (mTvNoticeQuestion == null) {
            return;
        }

        mTvNoticeQuestion.setText(questionId);
        // The resolved question string is formatted into the accessibility string, so screen
        // readers announce the question inside that wording.
        mTvNoticeQuestion.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(questionId)));
        setVisibility(VISIBLE);
    }
}
