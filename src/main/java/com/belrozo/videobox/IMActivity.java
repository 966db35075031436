/*
 * An activity with no members of its own beyond ZMActivity.
 */
package com.belrozo.videobox;

public class IMActivity extends us.zoom.androidlib.app.ZMActivity {
}
