/*
 * Turns an activity result into a picked file. accept unpacks the three boxed arguments and logs
 * them. Only when the request code matches the stored one, the result is RESULT_OK and an Intent
 * is present does it resolve the Intent's data Uri to a LocalFileInfo and hand it to the stored
 * callback.
 */
package app.activityresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.extensions.IntentUtil;
import com.syrino.android.features.media.data.LocalFileInfo;

import java.io.Serializable;

import timber.log.Timber;

public final class ActivityResultFileConsumer implements MNTriConsumer, Serializable
{
    public final int requestCode;
    public final MNConsumer callback;

    // Written out (not generated) so Kotlin callers see it too.
    public ActivityResultFileConsumer(int requestCode, MNConsumer callback)
    {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void accept(Object requestCodeObject, Object resultCodeObject, Object dataObject)
    {
        Integer requestCode = (Integer) requestCodeObject;
        Integer resultCode = (Integer) resultCodeObject;
        Intent data = (Intent) dataObject;
        Timber.Forest
        .d("Got Activity Result: " + requestCode + ", " + resultCode + ", " + IntentUtil.toDebugString(data));
        // Comparing with == unboxes the Integers, so each null check must come before its
        // comparison; a mismatched code, a cancel or a missing Intent ends the call silently.
        if (requestCode != null && requestCode == this.requestCode &&
           resultCode != null && resultCode == Activity.RESULT_OK &&
           data != null)
        {
            Uri selectedImage = data.getData();
            if (selectedImage != null)
            {
                LocalFileInfo localFileInfo = LocalFileInfo.Companion.fromUri(selectedImage);
                // If fromUri yields null for the Uri, the callback is not invoked.
                if (localFileInfo != null) MNCallback.safeInvoke(callback, localFileInfo);
            }
        }
    }
}
