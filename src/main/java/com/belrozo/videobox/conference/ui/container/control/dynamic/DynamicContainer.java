/*
 * Maps each dynamic panel layout to the view that holds it, builds the matching
 * DynamicControlContainer for a layout, and stacks the views of existing panels vertically inside
 * the root ConstraintLayout. registerLayoutIds fills layoutIdToViewId, which
 * createDynamicContainer and relayoutDynamicViews both read, so it must run before either.
 * relayoutDynamicViews walks dynamicLayoutIds in order and keeps only panels that have a
 * container, a view and ConstraintLayout params. It then chains their top and bottom constraints
 * and posts a fresh layout pass.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.ui.container.ContainerManagerBase;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public abstract class DynamicContainer extends ContainerManagerBase {
    /**
     * Order of this array is the top-to-bottom stacking order in relayoutDynamicViews. Every
     * registered layout is listed, so each created panel is stacked.
     */
    private final int[] dynamicLayoutIds = {
            R.layout.zm_dynamic_conf_language_interpretation,
            R.layout.zm_dynamic_conf_legal_transcription_panel,
            R.layout.zm_dynamic_caption_panel,
            R.layout.zm_dynamic_idp_verify_panel,
            R.layout.zm_dynamic_live_webinar
    };

    @Nullable
    @Override
    public DynamicControlContainer createDynamicContainer(@LayoutRes int layoutId) {
        // A layout with no registered view id yields 0 and ends with the error helper and null, so
        // a new layout must be added to registerLayoutIds as well as to the checks below.
        int containerId = layoutIdToViewId.get(layoutId, 0);
        if (containerId == 0) {
            ZmExceptionDumpUtils.throwNullPointException("create");
            return null;
        }

        if (layoutId == R.layout.zm_dynamic_conf_legal_transcription_panel) {
            return new LegalTranscriptContainer(this);
        }

        if (layoutId == R.layout.zm_dynamic_conf_language_interpretation) {
            return new InterpretationContainer(this);
        }

        if (layoutId == R.layout.zm_dynamic_caption_panel) {
            return new DynamicCaptionContainer(this);
        }

        if (layoutId == R.layout.zm_dynamic_idp_verify_panel) {
            return new IdpVerifyPanelContainer(this);
        }

        if (layoutId == R.layout.zm_dynamic_live_webinar) {
            return new LiveWebinarContainer(this);
        }
        // Reached for a layout that is registered but has no matching branch above.
        ZmExceptionDumpUtils.throwNullPointException("createDynamicContainer");
        return null;
    }

    @Override
    public void registerLayoutIds() {
        layoutIdToViewId.put(R.layout.zm_dynamic_conf_language_interpretation,
                R.id.dynamiclanguageInterpretatio);
        layoutIdToViewId.put(R.layout.zm_dynamic_conf_legal_transcription_panel,
                R.id.dynamicLegalTranscription);
        layoutIdToViewId.put(R.layout.zm_dynamic_caption_panel,
                R.id.dynamicClosedCaption);
        layoutIdToViewId.put(R.layout.zm_dynamic_idp_verify_panel, R.id.dynamicIdpVerify);
        layoutIdToViewId.put(R.layout.zm_dynamic_live_webinar, R.id.dynamicLiveWebinar);
    }


    @Override
    public void relayoutDynamicViews() {
        super.relayoutDynamicViews();

        final ViewGroup viewGroup = getRootViewGroup();
        ZMLog.d(getLogTag(), "onDynamicContainesChanged viewGroup=" + viewGroup);
        // With no root or no containers there is nothing to chain, and the base class relayout has
        // already run.
        if (viewGroup == null || dynamicContainers.size() == 0) {
            return;
        }

        List<DynamicViewItem> dynamicViewItems = new ArrayList<>();

        View view;
        for (int layout : dynamicLayoutIds) {
            // A layout is skipped when it has no container, no registered view id (-1 marks that
            // here) or no view in the root.
            DynamicControlContainer container = dynamicContainers.get(layout, null);
            if (null == container) {
                continue;
            }
            int viewId = layoutIdToViewId.get(layout, -1);
            if (viewId == -1) {
                continue;
            }
            view = viewGroup.findViewById(viewId);
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            // Only views with ConstraintLayout params can take part in the chain; any other view
            // is left out.
            if (viewParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewParams;
                dynamicViewItems.add(new DynamicViewItem(viewId, layoutParams, view));
            }
        }

        // A size mismatch means at least one existing container's view was skipped above; it is
        // logged, and the views that were found are still chained.
        if (dynamicContainers.size() != dynamicViewItems.size()) {
            ZMLog.e(getLogTag(), "onDynamicContainesChanged some error happens");
        }

        ZMLog.d(getLogTag(), "onDynamicContainesChanged dynamicViewItems size=%d", dynamicViewItems.size());

        // The views form a vertical chain: the first is tied to the parent top, each later one to
        // the bottom of the one before, and the last to the parent bottom. With three views A, B,
        // C: A top=parent, bottom=B; B top=A, bottom=C; C top=B, bottom=parent. With one view,
        // both ends go to the parent; with none, the loop does not run.
        final int lastPos = dynamicViewItems.size() - 1;
        DynamicViewItem prevViewItem = null;
        for (int i = 0; i <= lastPos; ++i) {
            DynamicViewItem viewItem = dynamicViewItems.get(i);
            ConstraintLayout.LayoutParams layoutParams;
            if (i == 0) {
                layoutParams = viewItem.getLayoutParams();
                // Each end sets one constraint and clears its alternative, so constraints left
                // from an earlier ordering do not remain.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                layoutParams = viewItem.getLayoutParams();
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                // prevViewItem is set at the end of every pass, so it is non-null whenever i is
                // above 0.
                layoutParams.topToBottom = prevViewItem.getViewId();
            }

            if (i < lastPos) {
                layoutParams.bottomToTop = dynamicViewItems.get(i + 1).getViewId();
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            }

            if (viewItem.getViewId() == R.id.dynamicLegalTranscription
                    || viewItem.getViewId() == R.id.dynamiclanguageInterpretatio) {
                // These two panels get a bottom margin of one twentieth of the display height; for
                // example, a 1600-pixel display gives 80 pixels.
                layoutParams.bottomMargin = ZmUIUtils.getDisplayHeight(VideoBoxApplication.getNonNullInstance()) / 20;
                ZMLog.d(getLogTag(), "onDynamicContainesChanged layoutParams.bottomMargin=" + layoutParams.bottomMargin);
            }

            viewItem.getView().setLayoutParams(layoutParams);
            prevViewItem = viewItem;
        }

        // The layout request and redraw are posted to the root's queue, so they run after this
        // method returns and all params have been set.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                viewGroup.requestLayout();
                viewGroup.invalidate();
            }
        });

    }

    /**
     * Holds one panel's view id, ConstraintLayout params and view, gathered in the first loop of
     * relayoutDynamicViews so the second loop can link each view to its neighbours' ids.
     */
    public static class DynamicViewItem {
        private final int viewId;

        @NonNull
        private final ConstraintLayout.LayoutParams layoutParams;

        @NonNull
        private final View view;

        /**
         * The constructor is private, so items are only made within DynamicContainer.
         */
        private DynamicViewItem(int viewId, @NonNull ConstraintLayout.LayoutParams layoutParams, @NonNull View view) {
            this.viewId = viewId;
            this.layoutParams = layoutParams;
            this.view = view;
        }

        public int getViewId() {
            return viewId;
        }

        @NonNull
        public ConstraintLayout.LayoutParams getLayoutParams() {
            return layoutParams;
        }

        @NonNull
        public View getView() {
            return view;
        }
    }
}
