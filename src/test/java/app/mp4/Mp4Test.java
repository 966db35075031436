/*
 * Checks MP4 parsing support against hand-built byte streams under Robolectric. Mp4Sniffer.sniff
 * is fed concatenated atoms and must accept known brands, match the fragmentation flag and reject
 * bad headers. A TrackSampleTable built from fixed timestamps must locate key frames around a time
 * and refuse arrays of different lengths, and FragmentedMp4Factory must give a new extractor on
 * each call.
 */
package app.mp4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// ExoPlayer's Util reads android.os.Build, so these run under Robolectric.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mp4Test {

    /**
     * The header's size field is the size argument, not the real length, so a test can declare a
     * size that disagrees with the data that follows.
     */
    private static byte[] atom(String type, int size, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(8 + data.length);
        b.putInt(size).put(type.getBytes(StandardCharsets.US_ASCII)).put(data);
        return b.array();
    }

    /**
     * The payload is the 4-byte brand plus four zero bytes of minor version, and 16 = 8 header
     * bytes + 8 payload bytes.
     */
    private static byte[] ftyp(String brand) {
        byte[] data = ByteBuffer.allocate(8).put(brand.getBytes(StandardCharsets.US_ASCII)).array();
        return atom("ftyp", 16, data);
    }

    /**
     * Joins the atoms into one byte stream and wraps it in a DefaultExtractorInput that starts at
     * position 0 and knows the total length.
     */
    private static ExtractorInput input(byte[]... atoms) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] a : atoms) out.writeBytes(a);
        byte[] bytes = out.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        return new DefaultExtractorInput((buf, off, len) -> {
            int n = in.read(buf, off, len);
            // A read of −1 at the end of the stream becomes C.RESULT_END_OF_INPUT, the end marker
            // the extractor input checks for.
            return n < 0 ? C.RESULT_END_OF_INPUT : n;
        }, 0, bytes.length);
    }

    /**
     * 8 header bytes and 8 zero bytes of data.
     */
    private static final byte[] MDAT = atom("mdat", 16, new byte[8]);

    @Test
    public void sniffAcceptsKnownBrandsAndMatchesFragmentation() throws Exception {
        // With the second argument false, an unfragmented file is accepted; with it true, the same
        // file fails because neither moof nor mvex is present.
        assertTrue(Mp4Sniffer.sniff(input(ftyp("isom"), MDAT), false, false));
        assertFalse(Mp4Sniffer.sniff(input(ftyp("isom"), MDAT), true, false));
        // A moof atom makes the file fragmented, so the call with true succeeds.
        assertTrue(Mp4Sniffer.sniff(input(ftyp("isom"), atom("moof", 16, new byte[8])), true, false));
        // an mvex inside moov is found because moov's children are read as headers
        byte[] moovWithMvex = atom("moov", 16, atom("mvex", 8, new byte[0]));
        assertTrue(Mp4Sniffer.sniff(input(ftyp("mp42"), moovWithMvex), true, false));
    }

    @Test
    public void sniffRejectsUnknownBrandsAndBadAtoms() throws Exception {
        // Brand abcd is unknown, so the sniff fails.
        assertFalse(Mp4Sniffer.sniff(input(ftyp("abcd"), MDAT), false, false));
        assertTrue(Mp4Sniffer.sniff(input(ftyp("3gp5"), MDAT), false, false));
        assertFalse(Mp4Sniffer.sniff(input(ftyp("heic"), MDAT), false, false));
        // heic passes only when the third argument is true.
        assertTrue(Mp4Sniffer.sniff(input(ftyp("heic"), MDAT), false, true));
        // an atom smaller than its own header
        assertFalse(Mp4Sniffer.sniff(input(atom("ftyp", 4, new byte[8]), MDAT), false, false));
        // ftyp without room for brand and minor version
        assertFalse(Mp4Sniffer.sniff(input(atom("ftyp", 12, new byte[4]), MDAT), false, false));
    }

    @Test
    public void sampleTableFindsSyncSamplesAroundATime() {
        // Key frames sit at indexes 0 and 2; the array is passed in and checked afterwards.
        int[] flags = {C.BUFFER_FLAG_KEY_FRAME, 0, C.BUFFER_FLAG_KEY_FRAME, 0};
        // The four samples have timestamps 0, 100, 200 and 300.
        TrackSampleTable table = new TrackSampleTable(null, new long[4], new int[4], 10,
                new long[] {0, 100, 200, 300}, flags, 400);

        // The constructor set BUFFER_FLAG_LAST_SAMPLE on the final sample in the caller's own
        // flags array.
        assertTrue((flags[3] & C.BUFFER_FLAG_LAST_SAMPLE) != 0);
        // At 150 the latest sample at or before that time is index 1, which is not a key frame, so
        // the search steps back to 0.
        assertEquals(0, table.indexOfPrecedingSyncSample(150));
        // A time that falls exactly on a key frame returns that frame.
        assertEquals(2, table.indexOfPrecedingSyncSample(200));
        // No sample lies at or before −5, so the result is −1.
        assertEquals(-1, table.indexOfPrecedingSyncSample(-5));
        assertEquals(2, table.indexOfFollowingSyncSample(150));
        // After 250 only index 3 is left, and it is not a key frame.
        assertEquals(-1, table.indexOfFollowingSyncSample(250));
        // The arrays have mismatched lengths (one offset, two sizes), so the constructor throws.
        assertThrows(IllegalArgumentException.class, () -> new TrackSampleTable(null, new long[1],
                new int[2], 0, new long[2], new int[2], 0));
    }

    @Test
    public void fragmentedFactoryGivesAFreshExtractorEachCall() throws Throwable {
        Extractor[] first = FragmentedMp4Factory.primary.createExtractors();
        Extractor[] second = FragmentedMp4Factory.primary.createExtractors();
        assertEquals(1, first.length);
        assertTrue(first[0] instanceof FragmentedMp4Extractor);
        assertNotSame(first[0], second[0]);
        // primary also works as an int function that maps 1 to 1, so composing it with ×7 gives 7.
        assertEquals(7, FragmentedMp4Factory.primary.andThen(x -> x * 7).applyAsInt(1));
    }
}
