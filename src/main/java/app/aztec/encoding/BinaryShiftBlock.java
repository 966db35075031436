/*
 * Writes a run of raw input bytes as an Aztec binary shift: shift code 31 and a byte count come
 * first, then each byte as 8 bits.
 */
package app.aztec.encoding;

import com.google.zxing.common.BitArray;

public final class BinaryShiftBlock extends Token {
    public final short start;
    public final short length;

    public BinaryShiftBlock(Token previous, int start, int byteCount) {
        super(previous);
        this.start = (short) start;
        this.length = (short) byteCount;
    }

    @Override
    public void write(BitArray output, byte[] text) {
        for (int i = 0; i < length; i++) {
            // Up to 31 bytes need one 5-bit count. For 32 to 62 bytes a second header comes at
            // byte 31, so 40 bytes give 31, then 9. Above 62 bytes one 16-bit field holds the
            // length minus 31.
            if (i == 0 || (i == 31 && length <= 62)) {
                output.appendBits(31, 5);
                if (length > 62) {
                    output.appendBits(length - 31, 16);
                } else if (i == 0) {
                    output.appendBits(Math.min(length, 31), 5);
                } else {
                    output.appendBits(length - 31, 5);
                }
            }
            output.appendBits(text[start + i], 8);
        }
    }

    @Override
    public String toString() {
        return '<' + String.valueOf(start) + "::" + (start + length - 1) + '>';
    }
}
