/*
 * A fragment starts this activity with the current TemplateItem and a user id. onCreate shows
 * TemplateOptionFragment with both, and onTemplateSelected returns the picked item with RESULT_OK
 * and closes.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.schedule.TemplateOptionFragment;
import com.belrozo.videobox.ptapp.TemplateItem;

/**
 * The meeting template screen on phones: the pick goes back to the opening fragment as its result.
 */
public class TemplateOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void startForResult(Fragment a0, int a1, com.belrozo.videobox.ptapp.TemplateItem a2, java.lang.String a3) {
        Intent intent = new Intent(a0.requireContext(), TemplateOptionActivity.class);
        intent.putExtra("ARG_SELECT_TEMPLATE_ITEM", a2);
        intent.putExtra("ARG_USER_ID", a3);
        a0.startActivityForResult(intent, a1);
    }
    public void onTemplateSelected(com.belrozo.videobox.ptapp.TemplateItem a0) {
        // The pick comes back under the same ARG_SELECT_TEMPLATE_ITEM key that carried the current
        // item in.
        setResult(RESULT_OK, new Intent().putExtra("ARG_SELECT_TEMPLATE_ITEM", a0));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after a re-creation from saved state, so the options are shown only once per
        // launch.
        if (savedInstanceState == null) {
            TemplateItem item = getIntent().getParcelableExtra("ARG_SELECT_TEMPLATE_ITEM");
            TemplateOptionFragment.showTemplateOptions(this, item, getIntent().getStringExtra("ARG_USER_ID"));
        }
    }
}
