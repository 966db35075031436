/*
 * Holds a fixed code of up to 16 bits, appended unchanged on write; toString shows it zero-padded
 * to its bit count.
 */
package app.aztec.encoding;

import com.google.zxing.common.BitArray;

public final class BitsBlock extends Token {
    public final short value;
    public final short bitCount;

    public BitsBlock(Token previous, int value, int bitCount) {
        super(previous);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public String toString() {
        // A sentinel bit above the value keeps leading zeros through toBinaryString, and
        // substring(1) cuts it off again; value 5 over 5 bits prints <00101>.
        int value = this.value & ((1 << bitCount) - 1);
        value |= 1 << bitCount;
        value |= 1 << this.bitCount;
        return '<' + Integer.toBinaryString(value).substring(1) + '>';
    }

    @Override
    public void write(BitArray output, byte[] text) {
        output.appendBits(value, bitCount);
    }
}
