/*
 * Couples a linear easing curve with an ID3 frame predicate and an int-valued bi-function, neither
 * of which depends on its arguments. The three instances hold no fields and are interchangeable.
 */
package app.functions;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

import gl.ToIntBiFunctions;

import org.apache.commons.lang3.function.FailableToIntBiFunction;

public final class Id3FramePredicate
        implements Interpolator,
        Id3Decoder.FramePredicate,
        FailableToIntBiFunction {

    public static final Id3FramePredicate INSTANCE1 = new Id3FramePredicate();
    public static final Id3FramePredicate INSTANCE2 = new Id3FramePredicate();
    public static final Id3FramePredicate INSTANCE3 = new Id3FramePredicate();

    @Override
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("linear")
                .get(input);
    }

    @Override
    public boolean evaluate(int majorVersion, int frameId0, int frameId1, int frameId2, int frameId3) {
        // Rejects every frame regardless of the major version or the four ID bytes, so a decoder
        // given this predicate decodes no frames.
        Id3Decoder.FramePredicate framePredicate = Id3Decoder.NO_FRAMES_PREDICATE;
        return false;
    }

    @Override
    public int applyAsInt(Object obj, Object obj2) {
        // Returns 0 for any pair of inputs, including nulls.
        int i = ToIntBiFunctions.INIT_MARKER;
        return 0;
    }
}
