/*
 * Dialog showing share-setting rows for users, internal users and external users, plus a close
 * button. initView makes this fragment the click listener for the three rows and the close button
 * and looks up three check views. onClick only reacts to the close button, which dismisses the
 * dialog. onViewCreated calls requestList and then initData once the view exists.
 */
package com.belrozo.annotate.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardSettingsDialog extends ZMDialogFragment implements View.OnClickListener {
    @NonNull
    public static final String TAG_NAME = ZmWhiteboardSettingsDialog.class.getName();

    @Nullable
    private View mChkUser;

    @Nullable
    private View mChkInternalUser;

    @Nullable
    private View mChkExternalUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_share_settings_dialog, container, false);
        initView(view);
        return view;
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();

        final String tag = TAG_NAME;
        // Nothing is returned; the dialog is added with showNow only when shouldShow allows this
        // tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, tag, args)) {
            ZmWhiteboardSettingsDialog fragment
                    = new ZmWhiteboardSettingsDialog();
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, tag);
        }
    }

    private void initView(@NonNull View rootView) {
        if (rootView.getContext() == null) {
            return;
        }
        // Ids missing from the layout are skipped by the null check rather than failing.
        int[] resIdList = new int[]{R.id.ll_users, R.id.ll_internal_user, R.id.ll_external_user, R.id.btnClose};
        for (int resId : resIdList) {
            View view = rootView.findViewById(resId);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        mChkUser = rootView.findViewById(R.id.chkInviteEditor);
        mChkInternalUser = rootView.findViewById(R.id.chkInviteCommentor);
        mChkExternalUser = rootView.findViewById(R.id.chkInviteViewer);
    }

    private void requestList() {
    }

    private void initData() {
    }

    @Override
    public void onClick(@Nullable View v) {

        if (v == null) {
            return;
        }
        // Clicks on the three setting rows reach this method but change nothing.
        if (v.getId() == R.id.btnClose) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestList();

        initData();
    }
}
