/*
 * Checks that ByteCountingOutputStream tallies bytes in its count field and bounds-checks the
 * ranges it is given.
 */
package proto.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.DataOutputStream;

import org.junit.Test;

public class ByteCountingOutputStreamTest {

    @Test
    public void countsEveryWrittenByteWithoutStoringThem() throws Exception {
        ByteCountingOutputStream counter = new ByteCountingOutputStream();
        DataOutputStream out = new DataOutputStream(counter);
        out.writeLong(1L);
        out.write(new byte[10], 2, 5);
        out.writeByte(1);
        counter.write(new byte[3]);
        // writeLong gives 8, the slice 5, writeByte 1 and the direct write 3, 17 in all.
        assertEquals(8 + 5 + 1 + 3, counter.count);
    }

    @Test
    public void rejectsRangesOutsideTheBuffer() {
        ByteCountingOutputStream counter = new ByteCountingOutputStream();
        byte[] buffer = new byte[4];
        // Offset 1 plus Integer.MAX_VALUE overflows int, and the range is still rejected.
        assertThrows(IndexOutOfBoundsException.class, () -> counter.write(buffer, 1, Integer.MAX_VALUE));
        assertThrows(IndexOutOfBoundsException.class, () -> counter.write(buffer, 3, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> counter.write(buffer, -1, 1));
        // A zero-length write at offset 4, the buffer's end, is allowed and counts nothing.
        counter.write(buffer, 4, 0);
        assertEquals(0, counter.count);
    }
}
