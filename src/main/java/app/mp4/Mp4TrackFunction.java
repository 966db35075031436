/*
 * Acts as a Guava Function that casts its input to a Track and returns that same object. An input
 * of any other class throws ClassCastException, while null passes through as null.
 */
package app.mp4;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

/** Returns the given {@link Track} unchanged. */
public final class Mp4TrackFunction
    implements Function {


    public static final Mp4TrackFunction instance = new Mp4TrackFunction();

  @Override
  public final Object apply(Object function){
    Track track = (Track) function;
    ExtractorsFactory factory = Mp4Extractor.FACTORY;
    return track;
  }

}
