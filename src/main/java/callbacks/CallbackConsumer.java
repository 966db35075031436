package callbacks;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.features.media.data.LocalFileInfo;

/**
 * Result of the image chooser. Kind 2 hands a chosen file on to the image consumer and drops an
 * empty result (the user cancelled); any other kind passes the optional on unchanged.
 */
public class CallbackConsumer implements MNConsumer<MNOptional<LocalFileInfo>> {

    private final MNConsumer target;
    private final int kind;

    public CallbackConsumer(MNConsumer target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void acceptThrows(MNOptional<LocalFileInfo> result) throws Exception {
        if (target == null) {
            return;
        }
        if (kind == 2) {
            LocalFileInfo file = result != null ? result.getValue() : null;
            if (file != null) {
                target.acceptThrows(file);
            }
        } else {
            target.acceptThrows(result);
        }
    }
}
