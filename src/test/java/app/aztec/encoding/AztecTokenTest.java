/*
 * Checks how Aztec encoding tokens write bits into a zxing BitArray: a plain bits block writes
 * only its low bits, and a binary-shift block picks its header layout from the run length.
 * Expected sizes are worked out in header bits plus eight bits for each copied byte.
 */
package app.aztec.encoding;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;

import org.junit.Test;

public class AztecTokenTest {

    /**
     * Reads count bits from position from, most significant first; for example the bits 0,0,1,0,1
     * give 5.
     */
    private static int bits(BitArray a, int from, int count) {
        int v = 0;
        for (int i = 0; i < count; i++) v = (v << 1) | (a.get(from + i) ? 1 : 0);
        return v;
    }

    private static BitArray write(Token token, byte[] text) {
        BitArray out = new BitArray();
        token.write(out, text);
        return out;
    }

    @Test
    public void bitsBlockWritesOnlyItsLowBits() {
        // 0x25 is 100101 in binary, and a 5-bit block keeps the low 00101, which is 5.
        BitsBlock block = new BitsBlock(Token.EMPTY, 0x25, 5);
        assertEquals(5, bits(write(block, new byte[0]), 0, 5));
        assertEquals("<00101>", block.toString());
        // The empty token writes nothing at all.
        assertEquals(0, write(Token.EMPTY, new byte[0]).getSize());
    }

    @Test
    public void binaryShiftHeadersDependOnRunLength() {
        byte[] text = new byte[120];
        // Each byte holds its own index, so a byte read back names its position in the text.
        for (int i = 0; i < text.length; i++) text[i] = (byte) i;

        // short run: one 5-bit shift code, a 5-bit length, then the bytes from start
        BitArray shortRun = write(new BinaryShiftBlock(Token.EMPTY, 2, 3), text);
        // 5 + 5 + 24 = 34 bits for three copied bytes.
        assertEquals(5 + 5 + 3 * 8, shortRun.getSize());
        assertEquals(31, bits(shortRun, 0, 5));
        assertEquals(3, bits(shortRun, 5, 5));
        // The run starts at index 2, so the first byte written is text[2], which is 2.
        assertEquals(2, bits(shortRun, 10, 8));
        assertEquals("<2::4>", new BinaryShiftBlock(Token.EMPTY, 2, 3).toString());

        // 40 bytes: a second header before byte 31 holding the remaining 9
        BitArray twoHeaders = write(new BinaryShiftBlock(Token.EMPTY, 0, 40), text);
        // 10 + 248 + 10 + 72 = 340 bits: 31 bytes under the first header, then 9 under the second.
        assertEquals(10 + 31 * 8 + 10 + 9 * 8, twoHeaders.getSize());
        assertEquals(31, bits(twoHeaders, 5, 5));
        int second = 10 + 31 * 8;
        assertEquals(31, bits(twoHeaders, second, 5));
        assertEquals(9, bits(twoHeaders, second + 5, 5));
        // The byte right after the second header is text[31], which is 31.
        assertEquals(31, bits(twoHeaders, second + 10, 8));

        // above 62 bytes: one header with length - 31 in 16 bits
        BitArray longRun = write(new BinaryShiftBlock(Token.EMPTY, 0, 100), text);
        // 5 + 16 + 800 = 821 bits.
        assertEquals(5 + 16 + 100 * 8, longRun.getSize());
        // 100 − 31 = 69.
        assertEquals(69, bits(longRun, 5, 16));
    }
}
