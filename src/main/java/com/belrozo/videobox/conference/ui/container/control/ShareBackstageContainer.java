/*
 * Shows or hides the share backstage prompt. bindViews finds the prompt text and its layout and
 * applies a gradient color to the text when an activity exists. updateBackstageVisibility shows
 * the layout only when the GR feature is enabled, the caller asks for it, and GRMgr reports being
 * in GR.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.util.ZmViewUtil;

import us.zoom.videomeetings.R;

/**
 * 共享 后台 管理类
 */
public class ShareBackstageContainer extends BaseMeetingContainer {
    /**
     * Not null-annotated, but it is null if the layout lacks the view; the update checks it first.
     */
    private View backstageLayout;

    @Nullable
    private TextView backstagePromptView;

    @Override
    public void onStart() {

    }

    @Override
    public void bindViews(@NonNull ViewGroup containerView) {
        super.bindViews(containerView);

        backstagePromptView = containerView.findViewById(R.id.shareBackstagePropmt);
        backstageLayout = containerView.findViewById(R.id.llShareBackstagePropmt);
        if (getActivity() != null) {
            if (backstagePromptView != null) {
                ZmViewUtil.applyGradientColor(getActivity(), backstagePromptView);
            }
        }
    }

    /**
     * 更新 后台 显示
     */
    public void updateBackstageVisibility(boolean visible) {
        // 更新 share backstage 背景
        if (GRMgr.getInstance().isGREnable()
                && backstageLayout != null) {
            // When GR is disabled, the layout is left as it was whatever visible says. When GR is
            // enabled, visible true while not in GR still gives GONE.
            backstageLayout.setVisibility(visible && GRMgr.getInstance().isInGR() ? View
                    .VISIBLE : View.GONE);
        }

    }

    @NonNull
    @Override
    public String getLogTag() {
        return "ZmShareBackstageContainer";
    }
}
