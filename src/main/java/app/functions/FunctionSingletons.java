/*
 * A stateless object that pairs an anticipate easing curve with failable function hooks giving
 * constant results: apply yields null and applyAsInt yields 0 for any input. Composition goes
 * through shared helpers, so any chain built from it sees null leave this stage.
 */
package app.functions;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import gl.FailableFunctions;
import gl.ToIntFunctions;

import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableToIntFunction;

public final class FunctionSingletons
        implements Interpolator,
        FailableFunction,
        FailableToIntFunction {

    public static final FunctionSingletons INSTANCE1 = new FunctionSingletons();
    public static final FunctionSingletons INSTANCE2 = new FunctionSingletons();
    public static final FunctionSingletons INSTANCE3 = new FunctionSingletons();

    @Override
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("anticipate")
                .get(input);
    }

    @Override
    public FailableFunction andThen(FailableFunction failableFunction) {
        return FailableFunctions.andThen(this, failableFunction);
    }

    @Override
    public Object apply(Object obj) {
        // The input is discarded, so a chain built with andThen hands null to the next function.
        int i = FailableFunctions.INIT_MARKER;
        return null;
    }

    @Override
    public int applyAsInt(Object obj) {
        // Zero for every input, including null.
        int i = ToIntFunctions.INIT_MARKER;
        return 0;
    }

    @Override
    public FailableFunction compose(FailableFunction failableFunction) {
        // The given function runs first, but its result is then dropped by apply, leaving null.
        return FailableFunctions.compose(this, failableFunction);
    }
}
