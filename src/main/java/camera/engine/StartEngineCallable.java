/*
 * Task body that starts the camera engine: it first collects camera info for the current facing
 * and, only if that succeeds, returns whatever onStartEngine yields.
 */
package camera.engine;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.engine.CameraEngine;

import java.util.concurrent.Callable;

public final class StartEngineCallable implements Callable {
    public final CameraEngine engine;

    public StartEngineCallable(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public final Object call() throws Exception {
        if (!this.engine.collectCameraInfo(this.engine.getFacing())) {
            CameraEngine.LOG.e("onStartEngine:", "No camera available for facing", this.engine.getFacing());
            // With no camera for the facing, the failure is logged and a CameraException is thrown
            // instead of starting the engine.
            throw new CameraException(6);
        } else {
            return this.engine.onStartEngine();
        }
    }
}
