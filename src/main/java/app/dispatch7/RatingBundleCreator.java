/*
 * Rebuilds a Bundleable from a Bundle according to type, and also acts as a two-argument
 * predicate. Type 0 yields a PercentageRating, and any other type, including 1 and 2, yields a
 * DeviceInfo. The predicate accepts every pair, and its combinators delegate to
 * PredicateCombinators with this as the first argument.
 */
package app.dispatch7;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.util.Assertions;

import org.apache.commons.lang3.function.FailableBiPredicate;

import app.predicates.PredicateCombinators;

public final class RatingBundleCreator
        implements Bundleable.Creator, FailableBiPredicate {
    public static final RatingBundleCreator PERCENTAGE = new RatingBundleCreator(0);
    public static final RatingBundleCreator DEVICE_INFO = new RatingBundleCreator(1);
    public static final RatingBundleCreator RESERVED = new RatingBundleCreator(2);

    public final int type;

    public RatingBundleCreator(final int type) {
        this.type = type;
    }

    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        switch (type) {
            default -> {
                // Each of the three ints defaults to 0 when its key is absent.
                int i = bundle.getInt(DeviceInfo.a(0), 0);
                int i2 = bundle.getInt(DeviceInfo.a(1), 0);
                int i3 = bundle.getInt(DeviceInfo.a(2), 0);
                return new DeviceInfo(i, i2, i3);
            }
            case 0 -> {
                // The key from PercentageRating.a(0) must hold 1; a missing key reads as -1 and
                // throws IllegalArgumentException.
                Assertions.checkArgument(bundle.getInt(PercentageRating.a(0), -1) == 1);
                float f = bundle.getFloat(PercentageRating.a(1), -1.0f);
                // A value of -1.0 marks an unset percentage, whether it was stored or the key is
                // missing, and leads to the no-argument constructor.
                return f == -1.0f ? new PercentageRating() : new PercentageRating(f);
            }
        }
    }

    @Override
    public FailableBiPredicate and(FailableBiPredicate failableBiPredicate) {
        return PredicateCombinators.and(this, failableBiPredicate);
    }

    @Override
    public boolean test(Object object, Object object2) {
        return true;
    }

    @Override
    public FailableBiPredicate negate() {
        return PredicateCombinators.negate(this);
    }

    @Override
    public FailableBiPredicate or(FailableBiPredicate failableBiPredicate) {
        return PredicateCombinators.or(this, failableBiPredicate);
    }
}
