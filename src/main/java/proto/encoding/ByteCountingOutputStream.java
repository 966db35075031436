/*
 * Output stream that keeps no bytes and only adds up how many were written, held in count.
 */
package proto.encoding;

import androidx.annotation.NonNull;

import java.io.OutputStream;

public final class ByteCountingOutputStream extends OutputStream {
    public long count = 0L;

    @Override
    public final void write(int i) {
        count++;
    }

    @Override
    public final void write(byte[] buffer) {
        count += buffer.length;
    }

    @Override
    public final void write(@NonNull byte[] buffer, int offset, int length) {
        // Offset 2 with length 5 on a six-byte array throws, since 7 exceeds 6; the negative-sum
        // check catches int overflow of offset plus length.
        if (offset < 0 || offset > buffer.length || length < 0
                || (offset + length) > buffer.length || (offset + length) < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            count += length;
        }
    }
}
