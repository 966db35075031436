/*
 * Bundles a TS extractors factory, a star-rating decoder and two functional roles into one
 * stateless class with five interchangeable static instances. Decoding checks the stored rating
 * type first and then reads the star count and the rating, using defaults for absent keys. The
 * double consumer discards its input, and the long-to-int function returns zero for every operand.
 */
package app.media2;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Map;

import org.apache.commons.lang3.function.FailableDoubleConsumer;
import org.apache.commons.lang3.function.FailableLongToIntFunction;

/**
 * Shared implementation of several callbacks: creates TS extractors, decodes {@link StarRating}s
 * and acts as a no-op double consumer and a constant-zero long-to-int function.
 */
public final class TsStarRatingFactory
    implements
        FeatureManager.Callback,
        Bundleable.Creator,
        ExtractorsFactory,
        FailableDoubleConsumer,
        FailableLongToIntFunction{

    public static final TsStarRatingFactory starRatingCallback = new TsStarRatingFactory();
public static final TsStarRatingFactory secondaryCallback = new TsStarRatingFactory();
public static final TsStarRatingFactory tertiaryCallback = new TsStarRatingFactory();
public static final TsStarRatingFactory quaternaryCallback = new TsStarRatingFactory();
public static final TsStarRatingFactory quinaryCallback = new TsStarRatingFactory();

  @Override
  public final Extractor[] createExtractors(){
      // Returns a fresh TS extractor on each call, so no parsing state is shared.
      return new Extractor[] {new TsExtractor()};
  }

  @Override
  public final Extractor[] createExtractors(Uri uri, Map map){
    // Defers to the ExtractorsFactory default rather than picking extractors by URI or headers.
    return ExtractorsFactory.super.createExtractors(uri,map);
  }

  @Override
  public final Bundleable fromBundle( Bundle bundle) {
    // Type code 2 is the star type, matching the dispatch in RatingFactory. A missing key reads
    // -1, which makes checkArgument throw IllegalArgumentException.
    Assertions.checkArgument(bundle.getInt(StarRating.keyForField(0), -1) == 2);
    int maxStars = bundle.getInt(StarRating.keyForField(1), 5);
    float starRating = bundle.getFloat(StarRating.keyForField(2), StarRating.RATING_UNSET);
    // Example: type 2 with no star count and a rating of 3.5 gives StarRating(5, 3.5f). Without a
    // rating key, the result is an unrated five-star rating.
    return starRating == StarRating.RATING_UNSET
        ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
  }

  @Override
  public final void onCompleted(boolean l){
      InstrumentManager.b(l);
  }

  // Ignores the value.
  @Override
  public final void accept(double t){
  }

  @Override
  public final FailableDoubleConsumer andThen(FailableDoubleConsumer after){
      // Uses the interface default, which chains after behind this no-op consumer.
      return FailableDoubleConsumer.super.andThen(after);
  }

  // Always maps to zero.
  @Override
  public final int applyAsInt(long operand){
      return 0;
  }

}
