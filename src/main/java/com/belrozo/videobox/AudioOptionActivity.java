/*
 * show forwards to startForResult, which packs the audio option item and the user id into the
 * intent and starts this activity under the caller's request code. onCreate reads both back and
 * hands them to AudioOptionFragment. onAudioOptionSelected returns the pick under
 * RESULT_SELECT_AUDIO_OPTION_ITEM with RESULT_OK and closes.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.AudioOptionFragment;

/**
 * The audio option screen on phones: the pick goes back to the opening fragment as its result.
 */
public class AudioOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public void onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0) {
        // The opening fragment's onActivityResult reads the item back under this key.
        setResult(RESULT_OK, new Intent().putExtra("RESULT_SELECT_AUDIO_OPTION_ITEM", a0));
        finish();
    }
    public static void show(Fragment a0, int a1, com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a2, java.lang.String a3) {
        startForResult(a0, a1, a2, a3);
    }
    public static void startForResult(Fragment a0, int a1, com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a2, java.lang.String a3) {
        Intent intent = new Intent(a0.requireContext(), AudioOptionActivity.class);
        intent.putExtra("ARG_SELECT_AUDIO_OPTION_ITEM", a2);
        // Lower-case key, unlike the item's key; onCreate reads it with the same spelling.
        intent.putExtra("arg_user_id", a3);
        a0.startActivityForResult(intent, a1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the fragment manager restores fragments itself, so the fragment is
        // shown only on a first start.
        if (savedInstanceState == null) {
            AudioOptionParcelItem item = getIntent().getParcelableExtra("ARG_SELECT_AUDIO_OPTION_ITEM");
            AudioOptionFragment.show(this, item, getIntent().getStringExtra("arg_user_id"));
        }
    }
}
