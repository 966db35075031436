/*
 * A stateless callback object that serves several unrelated library interfaces at once. It
 * supplies a decelerating easing curve, rebuilds an ExoPlayer ad group from a Bundle, acts as a
 * responder that answers false, and provides Apache Commons failable function hooks. No method
 * reads or writes fields, so calls can come in any order and the five instances behave alike.
 */
package app.functions;

import android.os.Bundle;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;

import gl.FailableFunctions;
import gl.ToDoubleFunctions;

import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableToDoubleFunction;

public final class AdGroupBundleCreator
        implements Interpolator,
        Bundleable.Creator,
        MNResponder,
        FailableFunction,
        FailableToDoubleFunction {

    public static final AdGroupBundleCreator INSTANCE1 = new AdGroupBundleCreator();
    public static final AdGroupBundleCreator INSTANCE2 = new AdGroupBundleCreator();
    public static final AdGroupBundleCreator INSTANCE3 = new AdGroupBundleCreator();
    public static final AdGroupBundleCreator INSTANCE4 = new AdGroupBundleCreator();
    public static final AdGroupBundleCreator INSTANCE5 = new AdGroupBundleCreator();

    @Override
    public float getInterpolation(float input) {
        // The named curve is looked up again on every call rather than cached.
        return (float) Easing.getInterpolator("decelerate")
                .get(input);
    }

    @Override
    public Object accept(Object obj) {
        // The cast throws ClassCastException for anything that is not an IconGutterModel, and the
        // answer is false whichever model is given.
        IconGutterModel iconGutterModel = (IconGutterModel) obj;
        TitleModel.Companion companion = TitleModel.Companion;
        return Boolean.FALSE;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Delegates entirely to the library's own AdGroup creator, so the bundle layout is
        // whatever that creator reads.
        return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
    }

    @Override
    public FailableFunction andThen(FailableFunction failableFunction) {
        // The shared helper puts this object first in the chain, so the input passes unchanged
        // through apply and then into the given function.
        return FailableFunctions.andThen(this, failableFunction);
    }

    @Override
    public Object apply(Object obj) {
        // The marker is read but not used, and the argument comes back unchanged, so a null input
        // gives a null output.
        int i = FailableFunctions.INIT_MARKER;
        return obj;
    }

    @Override
    public double applyAsDouble(Object obj) {
        int i = ToDoubleFunctions.INIT_MARKER;
        // Every input maps to 0.0, including null.
        return 0.0;
    }

    @Override
    public FailableFunction compose(FailableFunction failableFunction) {
        // The given function runs first, and its output then passes through the identity apply
        // above.
        return FailableFunctions.compose(this, failableFunction);
    }
}
