/*
 * Task body that stops the camera engine by returning the result of its onStopEngine call, with no
 * checks beforehand.
 */
package camera.engine;

import com.otaliastudios.cameraview.engine.CameraEngine;

import java.util.concurrent.Callable;

public final class StopEngineCallable implements Callable {
    public final CameraEngine engine;

    public StopEngineCallable(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public final Object call() throws Exception {
        return this.engine.onStopEngine();
    }
}
