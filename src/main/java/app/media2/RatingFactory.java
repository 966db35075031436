/*
 * Combines a rating decoder, a progressive extractor factory and several functional roles in one
 * class, with a type code fixed per instance at construction. Only accept reads that code. Rating
 * decoding switches on the type stored in the bundle itself, so every instance decodes the same
 * way. Each createProgressiveMediaExtractor call returns a new media-parser adapter, and
 * applyAsDouble maps any operand to zero.
 */
package app.media2;

import app.drawing.PathCurveUtils;

import android.os.Bundle;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.util.Consumer;

import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableLongToDoubleFunction;

/**
 * Shared implementation of several callbacks: decodes ratings of any type, creates
 * media-parser extractors and, depending on {@link #type}, consumes DRM events or nothing.
 */
public final class RatingFactory
    implements FeatureManager.Callback,
        Bundleable.Creator,
        Consumer,
        ProgressiveMediaExtractor.Factory,
        FailableConsumer,
        FailableLongToDoubleFunction{

    public static final RatingFactory heartRatingFactory = new RatingFactory(0);
public static final RatingFactory percentageRatingFactory = new RatingFactory(1);
public static final RatingFactory thumbRatingFactory = new RatingFactory(3);
public static final RatingFactory starRatingFactory = new RatingFactory(4);
public static final RatingFactory unsetRatingFactory = new RatingFactory(5);public final int type;
  public RatingFactory(int type){
    // Stored without any range check; accept reacts only when the value is 2.
    this.type = type;
  }

  @Override
  public final ProgressiveMediaExtractor createProgressiveMediaExtractor(){
      return new MediaParserExtractorAdapter();
  }

  @Override
  public final void accept(Object param){
    // For type 2 the argument is cast to a DRM event dispatcher that reports loaded keys, and an
    // argument of any other class throws ClassCastException.
    switch (type) {
      case 2:
        ((DrmSessionEventListener.EventDispatcher) param).drmKeysLoaded();
        break;
      default:
        // Other types ignore the value.
        break;
    }
  }

  @Override
  public final FailableConsumer andThen(FailableConsumer after){
      // Uses the interface default, which runs this consumer and then after on the same value.
      return FailableConsumer.super.andThen(after);
  }

  @Override
  public final Bundleable fromBundle( Bundle bundle) {
    // Reads the rating type under the key "0", which is zero written in base 36. A missing key
    // yields -1 and so falls through to the default branch.
    int ratingType = bundle.getInt(Integer.toString(0, 36), /* defaultValue= */ -1);
    // Example: a bundle whose type is 2 is passed whole to StarRating.CREATOR, which reads its own
    // fields from that same bundle.
    switch (ratingType) {
      case 0:
        return HeartRating.CREATOR.fromBundle(bundle);
      case 1:
        return PercentageRating.CREATOR.fromBundle(bundle);
      case 2:
        return StarRating.CREATOR.fromBundle(bundle);
      case 3:
        return ThumbRating.CREATOR.fromBundle(bundle);
      default:
        // Unknown codes, including -1 from a missing key, fail with IllegalArgumentException, and
        // its message is built from the prefix and the offending code.
        throw new IllegalArgumentException(
            PathCurveUtils.formatIntString(
                44, "Encountered unknown rating type: ", ratingType));
    }
  }

  @Override
  public final void onCompleted(boolean l){
      InstrumentManager.c(l);
  }

  // Always maps to zero.
  @Override
  public final double applyAsDouble(long operand){
      return 0.0;
  }

}
