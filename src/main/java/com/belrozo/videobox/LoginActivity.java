/*
 * Another activity that declares nothing beyond what ZMActivity gives it.
 */
package com.belrozo.videobox;

public class LoginActivity extends us.zoom.androidlib.app.ZMActivity {
}
