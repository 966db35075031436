package uiutils;

import android.content.DialogInterface;

/** Shared dialog listeners of the UI helpers. */
public final class ConsumerDispatch {

    /** Cancel listener that only lets the dialog close; nothing else happens. */
    public static final DialogInterface.OnCancelListener CANCEL_LISTENER = DialogInterface::dismiss;

    private ConsumerDispatch() {
    }
}
