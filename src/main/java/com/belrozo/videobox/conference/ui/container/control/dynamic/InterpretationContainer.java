/*
 * Shows two interpreter language toggles and a listening-in label, and lets the interpreter switch
 * which of the two languages is active. refreshContent reads the interpreter language list from
 * the default conference instance's InterpretationMgr. Through bindLanguage it writes each
 * language's display name to a view and its integer id to the view's tag, then highlights the
 * active language. Clicks go through selectLan, which reads the tag back, asks the manager to make
 * that language active and restyles both views only when the manager accepts. The listening-in row
 * opens ListeningInLauncher, and its label shows the listened language's name or a main-audio
 * text.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.view.ListeningInLauncher;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.IMainBizControlHost;
import us.zoom.videomeetings.R;

public class InterpretationContainer extends DynamicControlContainer implements View.OnClickListener {

    @Nullable
    private TextView showLan1View;
    @Nullable
    private TextView showLan2View;
    @Nullable
    private View selectListeningInView;
    @Nullable
    private TextView listeningInText;

    @Override
    public void bindViews(@NonNull ViewGroup viewRoot) {
        super.bindViews(viewRoot);
        showLan1View = viewRoot.findViewById(R.id.showLan1);
        showLan2View = viewRoot.findViewById(R.id.showLan2);
        // initLanView attaches the click listener and applies the unselected style; bindViews does
        // not read the manager, so names and tags appear only after refreshContent.
        initLanView(showLan1View);
        initLanView(showLan2View);
        selectListeningInView = viewRoot.findViewById(R.id.selectListeningIn);
        listeningInText = viewRoot.findViewById(R.id.txtListeningIn);
        if (selectListeningInView != null) {
            selectListeningInView.setOnClickListener(this);
        }
    }

    @Override
    public void refreshContent() {
        if (showLan1View == null || showLan2View == null) {
            return;
        }
        InterpretationMgr interpretationMgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationMgr == null) {
            return;
        }
        int[] interpreteLans = interpretationMgr.getInterpreterLans();
        // Only the first two entries are used; with no list or fewer than two entries nothing is
        // bound and the views keep their earlier text and tags.
        if (interpreteLans == null || interpreteLans.length < 2) {
            return;
        }

        // bind language info
        bindLanguage(showLan1View, interpreteLans[0]);
        bindLanguage(showLan2View, interpreteLans[1]);

        // show as selected
        int activeLan = interpretationMgr.getInterpreterActiveLan();
        // An active language that matches either entry only restyles the views, without calling
        // setInterpreterActiveLan again.
        if (activeLan == interpreteLans[0]) {
            setLanSelected(showLan1View, true);
            setLanSelected(showLan2View, false);
        } else if (activeLan == interpreteLans[1]) {
            setLanSelected(showLan1View, false);
            setLanSelected(showLan2View, true);
        } else {
            // When the active language matches neither entry, the selected view, or the second
            // view if the first is not selected, is sent to the manager as active. Example:
            // languages {10, 20}, active 30, first view selected: selectLan(showLan1View) reads
            // tag 10 and sets 10 active.
            selectLan(showLan1View.isSelected() ? showLan1View : showLan2View);
        }

        // show listening in
        int listeningInLan = interpretationMgr.getInterpreterListenLan();
        if (listeningInText != null) {
            String displayName = listeningInText.getResources().getString(R.string.zm_language_interpretation_main_audio_140281);
            // -1 keeps the main-audio label, and an id with no detail entry also falls back to it.
            if (listeningInLan != -1) {
                ConfAppProtos.CustomInterpreteLanInfo info = interpretationMgr.getInterpreteLanDetailByIntID(listeningInLan);
                if (info != null) {
                    displayName = info.getDisplayName();
                }
            }
            listeningInText.setText(displayName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == showLan1View || v == showLan2View) {
            // Tapping the selected language switches to the other one and tapping the unselected
            // one selects it, so each tap toggles the active language between the pair.
            if (v.isSelected()) {
                selectLan(v == showLan1View ? showLan2View : showLan1View);
            } else {
                selectLan(v == showLan1View ? showLan1View : showLan2View);
            }
        } else if (v == selectListeningInView) {
            ListeningInLauncher.launch(getHostActivity());
        }
    }

    private void initLanView(@Nullable View lanView) {
        Context context = getHostActivity();
        // Both views get this call from bindViews; a missing view or host activity is reported
        // through ZmExceptionDumpUtils and that view gets no listener or styling.
        if (context == null || lanView == null) {
            ZmExceptionDumpUtils.throwNullPointException("initLan");
            return;
        }
        lanView.setOnClickListener(this);
        // reset background
        lanView.setBackgroundResource(R.drawable.zm_transparent);
        if (lanView instanceof TextView) {
            ((TextView) lanView).setTextColor(context.getResources().getColor(R.color.zm_color_F7F9FA));
        }
    }

    private void selectLan(@Nullable TextView lanView) {
        if (lanView == null) {
            return;
        }

        // The opposite view is found before the manager call so that both views can be restyled
        // together after success.
        TextView anotherLanGroup = lanView == showLan1View ? showLan2View : showLan1View;

        InterpretationMgr interpretationMgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationMgr == null) {
            return;
        }

        // A view without an Integer tag, such as one that bindLanguage skipped, sends language id
        // 0.
        int lan = 0;
        Object tag = lanView.getTag();
        if (tag instanceof Integer) {
            lan = (int) tag;
        }
        boolean success = interpretationMgr.setInterpreterActiveLan(lan);
        // Styles change only on success, so if the request is refused the highlighted view still
        // matches the manager's active language.
        if (success) {
            setLanSelected(anotherLanGroup, false);
            setLanSelected(lanView, true);
        }
    }

    private void setLanSelected(@Nullable TextView lanView, boolean selected) {
        if (lanView == null) {
            return;
        }
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        // Hidden views are left untouched, including their selected flag, which refreshContent and
        // onClick read back.
        if (lanView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (selected) {
            lanView.setBackgroundResource(R.drawable.zm_corner_bg_white_onlight);
            lanView.setTextColor(context.getResources().getColor(R.color.zm_v1_black));
        } else {
            lanView.setBackgroundResource(R.drawable.zm_transparent);
            lanView.setTextColor(context.getResources().getColor(R.color.zm_color_F7F9FA));
        }
        lanView.setSelected(selected);
    }

    private void bindLanguage(@Nullable View lanView, int lanIntId) {
        if (lanView == null) {
            return;
        }
        if (!(lanView instanceof TextView)) {
            return;
        }
        TextView lanTextView = (TextView) lanView;
        // The view is made visible before any lookup, so a failed lookup leaves a visible view
        // with its earlier text and tag.
        lanView.setVisibility(View.VISIBLE);
        InterpretationMgr interpretationMgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationMgr == null) {
            return;
        }
        ConfAppProtos.CustomInterpreteLanInfo interpreteLan = interpretationMgr.getInterpreteLanDetailByIntID(lanIntId);
        if (interpreteLan == null) {
            return;
        }
        lanTextView.setText(interpreteLan.getDisplayName());
        // The tag carries the integer language id that selectLan passes to
        // setInterpreterActiveLan.
        lanView.setTag(lanIntId);
    }

    public InterpretationContainer(@NonNull IMainBizControlHost iMainBizControlHost) {
        super(iMainBizControlHost);
    }

    @NonNull
    @Override
    public String getContainerName() {
        return "ZmDynamicInterpretationContainer";
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
