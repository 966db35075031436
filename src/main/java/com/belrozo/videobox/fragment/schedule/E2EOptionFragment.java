/*
 * Shows the end-to-end encryption option screen and hands the result back to its host activity.
 * show() stores the current on/off choice and user id as arguments, then adds the fragment over
 * the activity's content view under its class name. onE2ETypeSelected forwards the new setting
 * only when the host is an E2EOptionActivity; otherwise the selection is ignored.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.E2EOptionActivity;

import us.zoom.androidlib.app.ZMActivity;

public class E2EOptionFragment extends BaseE2EOptionFragment {

    private static final String TAG = "ZmE2EOptionFragment";

    public static void show(@NonNull ZMActivity activity,
                            boolean selectedValue, @Nullable String userId) {
        E2EOptionFragment fragment = new E2EOptionFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_SELECT_E2E_TYPE", selectedValue);
        args.putString("ARG_USER_ID", userId);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, E2EOptionFragment.class.getName())
                .commit();
    }

    @Override
    public void onE2ETypeSelected(boolean enableE2EEncrypt) {
        FragmentActivity activity = getActivity();
        if (activity instanceof E2EOptionActivity) {
            ((E2EOptionActivity) activity).onE2ETypeSelected(enableE2EEncrypt);
        }
    }
}
