/*
 * Fills the meeting title bar. bindViews finds the title text, the encryption icon and the
 * drop-down arrow, and updateTitleAndIcons later sets the title text and size, picks light- or
 * dark-mode icons, and builds one spoken description for the bar. The title and encryption choice
 * come from the default conference context in ConfInstMgr, and a ConfCcOptionViewModel must exist
 * for the update to go ahead. With isShowSheet true, the whole bar opens the bottom sheet on
 * click; otherwise the arrow is transparent and the click listener is removed.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.bottomsheet.BottomSheetHelper;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.videomeetings.R;

/**
 * 会议界面 顶部标题区域管理类
 */
public class MeetingTitleContainer extends BaseMeetingContainer {
    /**
     * Looked up in bindViews and null if the layout lacks the view; updateTitleAndIcons does
     * nothing unless all three views are present.
     */
    @Nullable
    public TextView titleView;

    @Nullable
    public ImageView encryptionIcon;

    @Nullable
    public ImageView dropDownIcon;

    @Override
    public void bindViews(@NonNull ViewGroup containerView) {
        super.bindViews(containerView);
        // 标题 栏
        titleView = containerView.findViewById(R.id.txtMeetingNumber);
        // 会中加密
        encryptionIcon = containerView.findViewById(R.id.encryption);
        // 右侧 向下 指示 箭头
        dropDownIcon = containerView.findViewById(R.id.dropDown);
    }

    /**
     * 更新 标题 及 关联绑定的 btn 状态
     */
    public void updateTitleAndIcons(boolean isShowSheet, boolean isLightMode) {
        // Returns early, changing nothing, when a view, the activity, the option view model or the
        // default conference context is missing.
        if (titleView == null
                || encryptionIcon == null
                || dropDownIcon == null) {
            return;
        }

        ZMActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        ConfCcOptionViewModel viewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfCcOptionViewModel.class.getName());
        if (null == viewModel) {
            return;
        }

        viewModel.getConfParams();

        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (null == defaultConfContext) {
            return;
        }

        titleView.setVisibility(View.VISIBLE);
        // 设置 标题 栏
        if (defaultConfContext.isE2EEncMeeting()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 端到端会中加密
            titleView.setText(R.string.zm_e2e_meeting_title_171869);
        } else if (!AudioSessionSwitch.shouldUseCustomTitle()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if ((!ZmDeviceUtils.isTouchScreenSupported(activity) && ZmDeviceUtils.isTabletOrTV(activity))
                    || ZmDeviceWhitelistUtils.isARHeadset()) {
                titleView.setText(R.string.zm_title_meeting_info_211508);
            } else {
                titleView.setText(R.string.zm_app_name);
            }
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setText(AudioSessionSwitch.getTitle(2));
        }

        // The description starts with the title text just set, so it must come after the title
        // selection. With isShowSheet true it reads: title, meeting-info label, detail label, then
        // the encryption label, joined by ", ".
        StringBuilder contentDescBuilder = new StringBuilder();

        contentDescBuilder.append(titleView.getText());
        contentDescBuilder.append(", ");

        if (isShowSheet) {
            contentDescBuilder.append(activity.getString(R.string.zm_lbl_meeting_info));
            contentDescBuilder.append(", ");
            contentDescBuilder.append(activity.getString(R.string.zm_sip_sms_session_member_item_detail_desc_137657));
            contentDescBuilder.append(", ");
        }

        // Each icon has a light and a dark variant; isLightMode picks one whole set.
        int dropDownResId = isLightMode ? R.drawable.ic_drop_down : R.drawable.ic_drop_down_on_dark;
        int ecbResId = isLightMode ? R.drawable.ic_encryption_ecb : R.drawable.ic_encryption_ecb_on_dark;
        int gcmResId = isLightMode ? R.drawable.ic_encryption_gcm : R.drawable.ic_encryption_gcm_on_dark;
        int encryptionE2EResId = isLightMode ? R.drawable.ic_encryption_e2e : R.drawable.ic_encryption_e2e_on_dark;

        // Without the sheet, the arrow keeps its slot but shows a transparent drawable.
        if (!isShowSheet) {
            dropDownResId = R.drawable.zm_transparent;
        }

        Drawable dropDownDrawable = activity.getDrawable(dropDownResId);
        if (dropDownDrawable != null) {
            dropDownDrawable.setBounds(0, 0, dropDownDrawable.getMinimumWidth(), dropDownDrawable.getMinimumHeight());
        }

        // 设置 encryption 图标
        Drawable drawable;
        // Read again from ConfInstMgr; a null context here counts as not end-to-end encrypted.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean isE2EEncMeeting = false;
        if (confContext != null) {
            isE2EEncMeeting = confContext.isE2EEncMeeting();
        }

        if (isE2EEncMeeting) {
            drawable = activity.getDrawable(encryptionE2EResId);
            contentDescBuilder.append(activity.getString(R.string.zm_e2e_meeting_encryption_msg_171869));
        } else {
            // Algorithm 1 shows the ECB icon. Algorithm 2 shows the GCM icon, or the unencrypted
            // icon when the conference instance reports unencrypted data, while the GCM label is
            // still added. Any other value shows a transparent icon and adds nothing to the
            // description.
            int alg = defaultConfContext.getConfEncryptionAlg();
            if (alg == 1) {
                drawable = activity.getDrawable(ecbResId);
                contentDescBuilder.append(activity.getString(R.string.zm_lbl_encryption_ecb_155209));
            } else if (alg == 2) {
                int resid;
                if (ConfInstMgr.getInstance().getDefaultConfInst().hasUnencryptedData()) {
                    resid = R.drawable.ic_unencrypted;
                } else {
                    resid = gcmResId;
                }
                drawable = activity.getDrawable(resid);
                contentDescBuilder.append(activity.getString(R.string.zm_lbl_encryption_gcm_155209));
            } else {
                drawable = activity.getDrawable(R.drawable.zm_transparent);
            }
        }

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Both icons are made visible before the rootView check, so they stay visible if rootView
        // is null.
        encryptionIcon.setVisibility(View.VISIBLE);
        encryptionIcon.setBackground(drawable);
        dropDownIcon.setVisibility(View.VISIBLE);
        dropDownIcon.setBackground(dropDownDrawable);

        if (rootView == null) {
            return;
        }

        // 设置 标题栏 点击事件
        if (isShowSheet) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomSheetHelper.show(activity.getSupportFragmentManager());
                }
            });
        } else {
            rootView.setOnClickListener(null);
            encryptionIcon.setVisibility(View.GONE);
        }

        // Accessibility services read the whole bar as one item with the description built above.
        rootView.setContentDescription(contentDescBuilder.toString());

    }

    /**
     * Nothing is done at start; the bar is filled through updateTitleAndIcons.
     */
    @Override
    public void onStart() {

    }

    @NonNull
    @Override
    public String getLogTag() {
        return "ZmMeetingTitleContainer";
    }
}
