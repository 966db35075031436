package com.belrozo.videobox.conference.ui;

/**
 * The meeting shown in picture-in-picture.
 */
public class ZmConfPipActivity extends ZmBaseConfActivity {
}
