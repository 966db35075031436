/*
 * Encodes a map entry as two fields, the key and then the value, each added to the object context
 * under a constant of the proto encoder class.
 */
package proto.encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/**
 * An internal class used to encode instances of Map.Entry.
 */
public final class MapEntryEncoder implements ObjectEncoder {
    /**
     * One shared instance suffices, as the encoder has no state.
     */
    public final static MapEntryEncoder instance = new MapEntryEncoder();

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
        objectEncoderContext.add(com.google.firebase.encoders.proto.a_2.g, entry.getKey());
        objectEncoderContext.add(com.google.firebase.encoders.proto.a_2.h, entry.getValue());
    }
}
