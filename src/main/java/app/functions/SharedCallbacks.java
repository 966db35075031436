/*
 * A stateless multi-purpose callback. It provides a spline-shaped easing curve, an extractors
 * factory limited to AMR audio, a responder that answers false, a track selection invalidation
 * listener with no effect, and a long-valued function returning 0. No method changes any state, so
 * the eight instances behave the same.
 */
package app.functions;

import android.net.Uri;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;

import extractors.ExtractorsFactories;

import gl.ToLongFunctions;

import java.util.Map;

import org.apache.commons.lang3.function.FailableToLongFunction;

public final class SharedCallbacks
        implements Interpolator,
        ExtractorsFactory,
        TrackSelector.InvalidationListener,
        MNResponder,
        FailableToLongFunction {

    public static final SharedCallbacks INSTANCE1 = new SharedCallbacks();
    public static final SharedCallbacks INSTANCE2 = new SharedCallbacks();
    public static final SharedCallbacks INSTANCE3 = new SharedCallbacks();
    public static final SharedCallbacks INSTANCE4 = new SharedCallbacks();
    public static final SharedCallbacks INSTANCE5 = new SharedCallbacks();
    public static final SharedCallbacks INSTANCE6 = new SharedCallbacks();
    public static final SharedCallbacks INSTANCE7 = new SharedCallbacks();
    public static final SharedCallbacks INSTANCE8 = new SharedCallbacks();

    @Override
    public float getInterpolation(float input) {
        // The curve is parsed from the spline text on every call. The listed values climb to 1.0,
        // drop back to 0.8, then reach 1.0 again with a dip to 0.9, so the output bounces near the
        // end rather than rising steadily.
        return (float) Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)")
                .get(input);
    }

    @Override
    public Extractor[] createExtractors() {
        // A fresh AmrExtractor is created on each call, so every returned array holds its own
        // extractor instance.
        return new Extractor[]{new AmrExtractor()};
    }

    @Override
    public Object accept(Object obj) {
        // The argument must be an IconGutterModel or the cast throws, and the answer is false for
        // any model.
        IconGutterModel iconGutterModel = (IconGutterModel) obj;
        TitleModel.Companion companion = TitleModel.Companion;
        return Boolean.FALSE;
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // Only reads a library constant, so an invalidation starts no new track selection here.
        DefaultTrackSelector.Parameters unused = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }

    @Override
    public long applyAsLong(Object obj) {
        int i = ToLongFunctions.INIT_MARKER;
        // Yields 0 for every input, including null.
        return 0L;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and headers go to the shared helper together with this factory instead of being
        // inspected here.
        return ExtractorsFactories.createExtractors(this, uri, map);
    }
}
