/*
 * Drives the identity-provider verification panel, whose text and OK button change with a mode
 * number kept in ConfDataHelper. bindViews looks up the info text, OK and close views, sets this
 * object as their click listener and fills them once through refreshContent. refreshContent reads
 * the mode and the IdP email from MeetingUtil and sets the message and button for modes 1 to 3.
 * Any other state falls back to the host's showLayout call with the panel layout. Both buttons end
 * in showVerifyPanel, which writes mode 0, so a later refresh lands in that fallback branch.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.IMainBizControlHost;
import us.zoom.videomeetings.R;

public class IdpVerifyPanelContainer extends DynamicControlContainer implements View.OnClickListener {
    @Nullable
    private TextView infoText;
    @Nullable
    private Button okButton;
    @Nullable
    private View closeButton;

    /**
     * Both buttons exit through here: it passes the panel layout id to the host, then writes mode
     * 0, so the next refreshContent call takes its fallback branch instead of showing the earlier
     * result again.
     */
    private void showVerifyPanel() {
        dynamicLayoutHost.showLayout(R.layout.zm_dynamic_idp_verify_panel);
        ConfDataHelper.getInstance().setIdpVerifyPanelMode(0);
    }

    @Override
    public void bindViews(@NonNull ViewGroup viewRoot) {
        super.bindViews(viewRoot);
        // Without a host activity no listeners are attached and refreshContent is not called, so
        // the views stay as inflated.
        if (getHostActivity() == null) {
            ZmExceptionDumpUtils.throwNullPointException("init");
            return;
        }
        infoText = viewRoot.findViewById(R.id.txtInfo);
        okButton = viewRoot.findViewById(R.id.btnOK);
        if (okButton != null) {
            okButton.setOnClickListener(this);
        }
        closeButton = viewRoot.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        refreshContent();
    }

    @Override
    public void refreshContent() {
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        // All three views are needed to render any mode; if any lookup failed, the method only
        // calls the host's showLayout and sets no text.
        if (infoText == null || okButton == null || closeButton == null) {
            dynamicLayoutHost.showLayout(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        // panel modes: 1 = authenticate, 2 = success, 3 = failed
        int mode = ConfDataHelper.getInstance().getIdpVerifyPanelMode();
        String email = MeetingUtil.getIdpEmail();
        if (mode == 1) {
            // Mode 1 is rendered only while MeetingUtil reports the IdP auth as valid; otherwise
            // it takes the same host fallback as an unknown mode.
            if (!MeetingUtil.isIdpAuthValid()) {
                dynamicLayoutHost.showLayout(R.layout.zm_dynamic_idp_verify_panel);
                return;
            }
            // The email is the format argument of the string resource, and the OK button is
            // relabelled and made visible.
            infoText.setText(context.getResources().getString(R.string.zm_idp_verify_info_auth_291884, email));
            okButton.setText(context.getResources().getString(R.string.zm_btn_authenticate_291884));
            okButton.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            infoText.setText(context.getResources().getString(R.string.zm_idp_verify_info_auth_success_291884, email));
            // Success needs no action, so the OK button is hidden; its click handler can therefore
            // only be reached in modes 1 and 3.
            okButton.setVisibility(View.GONE);
        } else if (mode == 3) {
            infoText.setText(context.getResources().getString(R.string.zm_idp_verify_info_auth_fail_291884, email));
            okButton.setText(context.getResources().getString(R.string.zm_btn_retry));
            okButton.setVisibility(View.VISIBLE);
        } else {
            dynamicLayoutHost.showLayout(R.layout.zm_dynamic_idp_verify_panel);
        }
    }

    @Override
    public void onClick(View view) {
        if (getHostActivity() == null) {
            return;
        }
        if (view == closeButton) {
            showVerifyPanel();
            return;
        }
        if (view == okButton) {
            ConfDataHelper confDataHelper = ConfDataHelper.getInstance();
            int mode = confDataHelper.getIdpVerifyPanelMode();
            // Only the authenticate and failed modes start IdP authentication on the default
            // conference instance; either way the panel is then reset through showVerifyPanel.
            if (mode == 1 || mode == 3) {
                ConfInstMgr.getInstance().getDefaultConfInst().authenticateMyIdp();
            }
            showVerifyPanel();
            return;
        }
    }

    public IdpVerifyPanelContainer(@NonNull IMainBizControlHost iMainBizControlHost) {
        super(iMainBizControlHost);
    }

    @NonNull
    @Override
    public String getContainerName() {
        return "ZmDynamicIdpVerifyPanelContainer";
    }
}
