package com.belrozo.videobox.conference.ui;

import com.belrozo.videobox.ConfActivity;

/**
 * Conference activity that also lays out on foldable screens; it closes itself when the meeting ends.
 */
public class ZmFoldableConfActivity extends ConfActivity {
    public void onBeforeEndConf() {
        if (!isFinishing()) {
            finish();
        }
    }
}
