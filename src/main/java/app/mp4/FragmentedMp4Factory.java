/*
 * Supplies fragmented MP4 extractors and also serves as an identity int operator, through two
 * interchangeable static instances that hold no state.
 */
package app.mp4;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

/**
 * Creates fragmented MP4 extractors and acts as an identity int operator.
 */
public final class FragmentedMp4Factory
    implements ExtractorsFactory, FailableIntUnaryOperator {

    public static final FragmentedMp4Factory primary = new FragmentedMp4Factory();
    public static final FragmentedMp4Factory secondary = new FragmentedMp4Factory();

  @Override
  public final Extractor[] createExtractors(){
      // Each call builds a new extractor with default settings.
      return new Extractor[] {new FragmentedMp4Extractor()};
  }

  @Override
  public final Extractor[] createExtractors(Uri uri, Map map){
    return ExtractorsFactory.super.createExtractors(uri,map);
  }

  // Identity: returns the operand unchanged.
  @Override
  public final int applyAsInt(int prev){
      return prev;
  }

  @Override
  public final FailableIntUnaryOperator compose(FailableIntUnaryOperator before){
      // Because applyAsInt returns its operand, the composition acts like before alone. For
      // example, with before as x -> x + 1, it maps 4 to 5.
      return FailableIntUnaryOperator.super.compose(before);
  }

  @Override
  public final FailableIntUnaryOperator andThen(FailableIntUnaryOperator after){
      // Likewise, the result acts like after alone, since this operator passes each value through
      // unchanged.
      return FailableIntUnaryOperator.super.andThen(after);
  }
}
