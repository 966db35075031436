/*
 * Value context that writes exactly one value for a single field: each add overload first claims
 * the one slot through ensureSingleValue, then passes field, value and skipDefault on to the held
 * encoder. field and skipDefault are read at each add, so they must be set before a value is
 * added.
 */
package proto.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class FieldValueContext implements ValueEncoderContext {
    public final com.google.firebase.encoders.proto.a_2 encoder;
    /**
     * Only code outside this class can clear this flag, so reusing an instance for another field
     * needs it reset there.
     */
    public boolean valueAdded = false;
    public FieldDescriptor field;
    public boolean skipDefault = false;

    public FieldValueContext(com.google.firebase.encoders.proto.a_2 encoder) {
        this.encoder = encoder;
    }

    /**
     * A second call throws EncodingException and leaves the flag set, so the second value never
     * reaches the encoder.
     */
    public final void ensureSingleValue() {
        if (this.valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.valueAdded = true;
        }
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(@Nullable String value) throws IOException {
        this.ensureSingleValue();
        this.encoder.c(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(float value) throws IOException {
        this.ensureSingleValue();
        this.encoder.b(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(double value) throws IOException {
        this.ensureSingleValue();
        this.encoder.a(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(int value) throws IOException {
        this.ensureSingleValue();
        this.encoder.d(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(long value) throws IOException {
        this.ensureSingleValue();
        this.encoder.e(this.field, value, this.skipDefault);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(boolean value) throws IOException {
        this.ensureSingleValue();
        // Booleans go through the same call as ints, as 1 for true and 0 for false.
        this.encoder.d(this.field, value ? 1 : 0, this.skipDefault);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(@NonNull byte[] value) throws IOException {
        this.ensureSingleValue();
        this.encoder.c(this.field, value, this.skipDefault);
        return this;
    }
}
