/*
 * Reacts to the image attachment button: accept casts its arguments to a ComposerBarModel and an
 * MNConsumer, logs the click, then opens the image chooser dialog with the consumer wrapped in a
 * CallbackConsumer.
 */
package app.activityresult;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.ui.utils.DialogUtil;

import callbacks.CallbackConsumer;

import java.io.Serializable;

import timber.log.Timber;

public final class ImageAttachmentClickHandler implements MNBiConsumer, Serializable
{
    /**
     * One shared instance suffices because the class keeps no fields.
     */
    public static final ImageAttachmentClickHandler INSTANCE
        = new ImageAttachmentClickHandler();

    @Override
    public void accept(Object modelObject, Object consumerObject)
    {
        ComposerBarModel model = (ComposerBarModel) modelObject;
        MNConsumer imageConsumer = (MNConsumer) consumerObject;
        Timber.Forest.d("Image Attachment Button Clicked...");
        DialogUtil.showImageChooserDialog(new CallbackConsumer(imageConsumer, 2));
    }
}
