/*
 * Wraps a PagesView in a title-less dialog fragment that closes when its close button is tapped or
 * after any page item click. It is added and found under one fixed tag, so dismissDialog can close
 * it from an activity without holding a reference.
 */
package com.belrozo.annotate.popup.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class PagesDialog extends ZMDialogFragment implements IBasePages {

    @Nullable
    private PagesView mPagesView;

    @NonNull
    public static final String TAG_NAME = PagesDialog.class.getName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zm_whiteboard_pages_dialog, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(@NonNull View contentView) {
        View btnClose = contentView.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mPagesView = contentView.findViewById(R.id.mPagesView);
        if (mPagesView != null) {
            // Only item clicks close the dialog; data changes need no action here.
            mPagesView.setListener(new PagesView.PagesListener() {
                @Override
                public void afterClickItem() {
                    dismiss();
                }

                @Override
                public void afterDataChange() {
                }
            });
        }
    }

    public static void dismissDialog(@NonNull FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        // The instanceof test also handles the case where no fragment carries the tag.
        if (fragment instanceof PagesDialog) {
            ((PagesDialog) fragment).dismiss();
        }
    }

    public void show(@Nullable FragmentManager fragmentManager) {
        // showNow commits at once, so findFragmentByTag can find the dialog as soon as this
        // returns.
        showNow(fragmentManager, TAG_NAME);
    }
}
