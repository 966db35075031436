/*
 * Supplies an accelerating easing curve and rebuilds an ExoPlayer AdPlaybackState from a Bundle.
 * Each nested ad group is decoded through the library's AdGroup creator. fromBundle reads four
 * keyed fields, fills defaults for any that are missing and passes them straight to the
 * constructor. The bi-function hook returns 0.0 for any pair of inputs.
 */
package app.functions;

import android.os.Bundle;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import gl.ToDoubleBiFunctions;

import java.util.ArrayList;

import org.apache.commons.lang3.function.FailableToDoubleBiFunction;

public final class AdPlaybackStateBundleCreator
        implements Interpolator,
        Bundleable.Creator,
        FailableToDoubleBiFunction {

    public static final AdPlaybackStateBundleCreator INSTANCE1 = new AdPlaybackStateBundleCreator();
    public static final AdPlaybackStateBundleCreator INSTANCE2 = new AdPlaybackStateBundleCreator();
    public static final AdPlaybackStateBundleCreator INSTANCE3 = new AdPlaybackStateBundleCreator();

    @Override
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("accelerate")
                .get(input);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // A missing array key yields null here, and the null is replaced by an empty array further
        // down rather than passed on.
        long[] longArray = bundle.getLongArray(AdPlaybackState.keyForField(1));
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.keyForField(2));
        AdPlaybackState.AdGroup[] adGroupArr = null;
        // If the list key is absent, the ad groups stay null and the constructor receives null; a
        // present but empty list gives a zero-length array instead.
        if (parcelableArrayList != null) {
            AdPlaybackState.AdGroup[] adGroupArr2 = new AdPlaybackState.AdGroup[parcelableArrayList.size()];
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                // Each element must be a Bundle for the cast to succeed, and list order is kept,
                // so bundle entry i becomes ad group i.
                adGroupArr2[i] = AdPlaybackState.AdGroup.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i));
            }
            adGroupArr = adGroupArr2;
        }
        long j = bundle.getLong(AdPlaybackState.keyForField(3), 0L);
        // Absent values default to 0 for the first long and to Long.MIN_VALUE + 1 for the second.
        long j2 = bundle.getLong(AdPlaybackState.keyForField(4), -9223372036854775807L);
        if (longArray == null) {
            longArray = new long[0];
        }
        // The first constructor argument is always null here, and only the four keyed fields come
        // from the bundle.
        return new AdPlaybackState(null, longArray, adGroupArr, j, j2);
    }

    @Override
    public double applyAsDouble(Object obj, Object obj2) {
        // Returns 0.0 whatever the two arguments are.
        int i = ToDoubleBiFunctions.INIT_MARKER;
        return 0.0d;
    }
}
