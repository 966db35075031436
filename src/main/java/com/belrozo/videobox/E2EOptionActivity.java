/*
 * A fragment starts this activity with the current encryption choice, as a boolean, and a user id.
 * onCreate passes both to E2EOptionFragment on the first creation, and onE2ETypeSelected returns
 * the picked boolean with RESULT_OK and closes.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.E2EOptionFragment;

/**
 * The encryption option screen on phones: the pick goes back to the opening fragment as its result.
 */
public class E2EOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public void onE2ETypeSelected(boolean a0) {
        // The result goes under ARG_SELECT_E2E_RESULT_TYPE, a different key from the
        // ARG_SELECT_E2E_TYPE that the current choice came in under.
        setResult(RESULT_OK, new Intent().putExtra("ARG_SELECT_E2E_RESULT_TYPE", a0));
        finish();
    }
    public static void show(Fragment a0, int a1, boolean a2, java.lang.String a3) {
        startForResult(a0, a1, a2, a3);
    }
    public static void startForResult(Fragment a0, int a1, boolean a2, java.lang.String a3) {
        Intent intent = new Intent(a0.requireContext(), E2EOptionActivity.class);
        intent.putExtra("ARG_SELECT_E2E_TYPE", a2);
        intent.putExtra("ARG_USER_ID", a3);
        a0.startActivityForResult(intent, a1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A missing extra reads as false.
            E2EOptionFragment.show(this, getIntent().getBooleanExtra("ARG_SELECT_E2E_TYPE", false),
                    getIntent().getStringExtra("ARG_USER_ID"));
        }
    }
}
