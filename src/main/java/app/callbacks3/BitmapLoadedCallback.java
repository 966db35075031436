package app.callbacks3;

import android.graphics.Bitmap;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import app.dispatch6.ConsumerDispatch;

/**
 * A picked cover photo was loaded (kind 3): an image that could not be decoded is reported, and
 * the finishing action runs either way.
 */
@SuppressWarnings("rawtypes")
public final class BitmapLoadedCallback implements MNConsumer, Serializable {
    private final MNAction finishTask;
    private final int kind;

    public BitmapLoadedCallback(MNAction finishTask, int kind) {
        this.finishTask = finishTask;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ConsumerDispatch.acceptSafely(this, value);
    }

    @Override
    public void acceptThrows(Object value) {
        Bitmap bitmap = (Bitmap) ((MNOptional) value).getValue();
        if (bitmap == null) {
            DialogUtil.showError(CommandError.badResponse());
        } else {
            com.syrino.android.data.models.User.current().setNewBackground(bitmap);
        }
        finishTask.run();
    }
}
