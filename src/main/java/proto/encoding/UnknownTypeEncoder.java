package proto.encoding;

import app.builder.TextBuilder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * An internal fallback encoder that rejects objects of types with no registered encoder.
 */
public final class UnknownTypeEncoder implements ObjectEncoder {
    public final static UnknownTypeEncoder instance = new UnknownTypeEncoder();

    @Override
    public final void encode(Object obj, Object ctx) {
        // Always throws; getCanonicalName returns null for anonymous and local classes, so such
        // types give no readable name.
        throw new EncodingException(
                TextBuilder.newBuilder("Couldn't find encoder for type ")
                        .append(obj.getClass().getCanonicalName()).toString());
    }
}
