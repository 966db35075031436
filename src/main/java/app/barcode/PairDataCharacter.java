/*
 * A zxing DataCharacter that also carries the finder pattern it was decoded with, plus a mutable
 * index field.
 */
package app.barcode;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class PairDataCharacter extends DataCharacter {
    public final FinderPattern finderPattern;
    public int index;

    public PairDataCharacter(int value, int checksumPortion, FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }
}
