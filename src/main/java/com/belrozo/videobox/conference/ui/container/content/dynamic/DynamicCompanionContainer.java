/*
 * Shows the meeting topic in a panel whose text view is looked up when the view is attached.
 * refreshUI copies the topic from the default conference context's meeting item, and setPipMode
 * switches the text between a small picture-in-picture font and a larger normal font. This class
 * overrides the base PiP handling and does not call super, so this panel is never hidden in PiP.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ContainerContextProvider;
import us.zoom.videomeetings.R;

public class DynamicCompanionContainer extends DynamicViewContainer {

    /**
     * Null until attachView runs, and still null if the layout has no txtTopic view; both
     * setPipMode and refreshUI then leave the text alone.
     */
    @Nullable
    private TextView topicView;

    public DynamicCompanionContainer(@NonNull ContainerContextProvider contextProvider) {
        super(contextProvider);
    }

    @Override
    public void setPipMode(boolean isInPictureInPictureMode) {
        ZMLog.d(getLogTag(), "onPictureInPictureModeChanged " + "isInPictureInPictureMode="
                + isInPictureInPictureMode);

        if (rootView == null) {
            return;
        }

        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (topicView != null) {
            // The dimension is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid
            // scaling it a second time as sp.
            topicView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(isInPictureInPictureMode ?
                    R.dimen.zm_font_pip_size : R.dimen.zm_font_larger_size));
        }
    }

    @Override
    public void attachView(@NonNull ViewGroup view, int viewId) {
        super.attachView(view, viewId);
        topicView = view.findViewById(R.ViewIds.txtTopic);
    }

    @Override
    public void refreshUI() {
        // With no conference context or meeting item, the previous topic text stays as it is.
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = defaultConfContext.getMeetingItem();
        if (meetingItem != null && topicView != null) {
            topicView.setText(meetingItem.getTopic());
        }
    }

    @Override
    @NonNull
    public String getLogTag() {
        return "ZmDynamicCompanionContainer";
    }
}
