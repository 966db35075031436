/*
 * show forwards to startForResult, which packs the region item and the user id into the intent and
 * starts this activity under the caller's request code. onCreate reads both extras back and hands
 * them to ApproveOrBlockRegionsFragment. When a pick arrives, onRegionsOptionSelected returns it
 * under RESULT_SELECT_REGIONS_ITEM with RESULT_OK and closes the screen.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.ApproveOrBlockRegionsFragment;

/**
 * The approve or block regions screen on phones: the pick goes back to the opening fragment as its result.
 */
public class ApproveOrBlockRegionsOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public void onRegionsOptionSelected(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0) {
        // The opening fragment's onActivityResult reads the item back under this key.
        setResult(RESULT_OK, new Intent().putExtra("RESULT_SELECT_REGIONS_ITEM", a0));
        finish();
    }
    public static void show(Fragment a0, int a1, com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a2, java.lang.String a3) {
        startForResult(a0, a1, a2, a3);
    }
    public static void startForResult(Fragment a0, int a1, com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a2, java.lang.String a3) {
        Intent intent = new Intent(a0.requireContext(), ApproveOrBlockRegionsOptionActivity.class);
        // These extra keys must match the ones onCreate reads.
        intent.putExtra("ARG_REGIONS_ITEM", a2);
        intent.putExtra("ARG_USER_ID", a3);
        a0.startActivityForResult(intent, a1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the fragment manager restores fragments itself, so the fragment is
        // shown only on a first start.
        if (savedInstanceState == null) {
            ApproveOrBlockRegionsOptionParcelItem item = getIntent().getParcelableExtra("ARG_REGIONS_ITEM");
            ApproveOrBlockRegionsFragment.show(this, item, getIntent().getStringExtra("ARG_USER_ID"));
        }
    }
}
