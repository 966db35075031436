/*
 * Camera action that, once started, resets the request builder to the engine's default focus,
 * releases the auto-exposure and auto-white-balance locks, and applies the builder in one step.
 */
package camera.engine;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.engine.Camera2Engine;
import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.action.BaseAction;

public final class AeAwbLockAction extends BaseAction {

    public final Camera2Engine engine;

    public AeAwbLockAction(Camera2Engine engine) {
        this.engine = engine;
    }

    @Override
    public final void onStart(@NonNull ActionHolder holder) {
        super.onStart(holder);
        engine.applyDefaultFocus(holder.getBuilder(this));
        holder.getBuilder(this).set(CaptureRequest.CONTROL_AE_LOCK, Boolean.FALSE);
        holder.getBuilder(this).set(CaptureRequest.CONTROL_AWB_LOCK, Boolean.FALSE);
        holder.applyBuilder(this);
        // Integer.MAX_VALUE is the library's completed state, so the action finishes as soon as
        // the request is applied.
        setState(Integer.MAX_VALUE);
    }
}
