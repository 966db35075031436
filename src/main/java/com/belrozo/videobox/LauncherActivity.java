/*
 * An activity that declares no members beyond those of ZMActivity.
 */
package com.belrozo.videobox;

public class LauncherActivity extends us.zoom.androidlib.app.ZMActivity {
}
