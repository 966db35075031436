/*
 * Handles an image picker result exactly as ImagePickerResultConsumer does. A successful result
 * becomes a LocalFileInfo, built by ExternalServiceHelper from all three values, and reaches the
 * callback wrapped in MNOptional. A picker error is shown with DialogUtil, and other result codes
 * are ignored.
 */
package app.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ImagePickerResultHandler implements MNTriConsumer, Serializable
{
    public final MNConsumer callback;

    @Override
    public void accept(Object requestCodeObject, Object resultCodeObject, Object dataObject)
    {
        Integer requestCode = (Integer) requestCodeObject;
        Integer resultCode = (Integer) resultCodeObject;
        Intent data = (Intent) dataObject;
        // The comparison unboxes resultCode, so a null result code throws NullPointerException.
        if (resultCode == Activity.RESULT_OK)
        {
            LocalFileInfo localFile = ExternalServiceHelper.getLocalFileFromResult(requestCode, resultCode, data);
            callback.accept(new MNOptional<>(localFile));
        }
        else if (resultCode == ImagePicker.RESULT_ERROR)
        {
            // ImagePicker.getError reads the error message out of the returned Intent.
            DialogUtil.showError(ImagePicker.getError(data));
        }
    }
}
