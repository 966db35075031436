/*
 * A ZMDialogFragment subclass that adds no members of its own.
 */
package com.belrozo.videobox.dialog.conf;

public class JoinConfDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
