package app.mp4;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class Mp4Sniffer {
  public static final int BRAND_QUICKTIME = 0x71742020;
  public static final int BRAND_HEIC = 0x68656963;

  public static final int[] supportedBrands =
      new int[] {
        0x69736f6d,
        0x69736f32,
        0x69736f33,
        0x69736f34,
        0x69736f35,
        0x69736f36,
        0x69736f39,
        0x61766331,
        0x68766331,
        0x68657631,
        0x61763031,
        0x6d703431,
        0x6d703432,
        0x33673261,
        0x33673262,
        0x33677236,
        0x33677336,
        0x33676536,
        0x33676736,
        0x4d345620,
        0x4d344120,
        0x66347620,
        0x6b646469,
        0x4d345650,
        0x71742020,
        0x4d534e56,
        0x64627931,
        0x69736d6c,
        0x70696666,
      };

  /**
   * Returns whether data peeked from the current position in {@code input} is consistent with
   * the input being a fragmented or progressive MP4 file.
   */
  public static boolean sniff(ExtractorInput input, boolean sniffFragmented,
      boolean acceptHeic) throws IOException {
    long inputLength = input.getLength();
    // At most 4096 bytes are searched. Shorter inputs are searched whole, and an unknown length
    // counts as 4096.
    int bytesToSearch = (int) (inputLength == C.LENGTH_UNSET || inputLength > 4096 ? 4096
        : inputLength);

    ParsableByteArray buffer = new ParsableByteArray(64);
    int bytesSearched = 0;
    boolean foundGoodFileType = false;
    boolean isFragmented = false;
    while (bytesSearched < bytesToSearch) {
      // Read an atom header.
      int headerSize = 8;
      buffer.reset(headerSize);
      // Because end of input is allowed here, input that ends before a full header returns false
      // and ends the loop.
      boolean success = input.peekFully(buffer.getData(), 0, headerSize, true);
      if (!success) {
        break;
      }
      long atomSize = buffer.readUnsignedInt();
      int atomType = buffer.readInt();
      if (atomSize == 1) {
        // The atom has a 64-bit size.
        input.peekFully(buffer.getData(), 8, 8);
        buffer.setLimit(16);
        headerSize += 8;
        atomSize = buffer.readLong();
      } else if (atomSize == 0) {
        // The atom extends to the end of the input. Just skip the rest of this atom.
        long endPosition = input.getLength();
        if (endPosition != C.LENGTH_UNSET) {
          // The peek position is already past the header, so the header is added back. Example:
          // length 1000, peek position 108 gives atomSize 900. With an unknown length, atomSize
          // stays 0 and fails the check below.
          atomSize = endPosition - input.getPeekPosition() + headerSize;
        }
      }
      if (atomSize < headerSize) {
        // The file is invalid because the atom size is too small for its header.
        return false;
      }
      bytesSearched += headerSize;
      if (atomType == 0x6d6f6f76) {
        // We have seen the moov atom. We increase the search size to make sure we don't miss an
        // mvex atom because the moov's size exceeds the search length.
        bytesToSearch += (int) atomSize;
        if (inputLength != C.LENGTH_UNSET && bytesToSearch > inputLength) {
          // Make sure we don't exceed the file size.
          bytesToSearch = (int) inputLength;
        }
        // The peek position is not moved past moov's payload, so its child atoms are read next as
        // headers, which lets an mvex inside it be found.
        continue;
      }
      if (atomType == 0x6d6f6f66 || atomType == 0x6d766578) {
        // A moof or mvex atom: the movie is fragmented. Stop searching as we must have passed any
        // ftyp and moov atoms.
        isFragmented = true;
        break;
      }
      // Check for ftyp atom for a major brand or a compatible brand from the known brand list.
      if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
        // Searching further would move outside the range of the input.
        break;
      }
      // The check above keeps this below bytesToSearch, so the int cast cannot overflow.
      int atomDataSize = (int) (atomSize - headerSize);
      bytesSearched += atomDataSize;
      if (atomType == 0x66747970) {
        // ftyp needs at least a major brand and a minor version, 4 bytes each.
        if (atomDataSize < 8) {
          return false;
        }
        buffer.reset(atomDataSize);
        input.peekFully(buffer.getData(), 0, atomDataSize);
        // Word 0 is the major brand and words 2 onward are compatible brands. Example: 18 data
        // bytes give 4 words; the 2 leftover bytes are ignored.
        for (int i = 0; i < atomDataSize / 4; i++) {
          if (i == 1) {
            // This index refers to the minorVersion, not a brand, so skip it.
            buffer.skipBytes(4);
          } else if (isCompatibleBrand(buffer.readInt(), acceptHeic)) {
            foundGoodFileType = true;
            break;
          }
        }
        if (!foundGoodFileType) {
          // Did not find a compatible brand in the buffer. This file may be good but we did not
          // see a compatible brand.
          return false;
        }
      } else if (atomDataSize != 0) {
        input.advancePeekPosition(atomDataSize);
      }
    }
    // The result needs both a known brand and a fragmentation state matching the request.
    return foundGoodFileType && sniffFragmented == isFragmented;
  }

  private static boolean isCompatibleBrand(int brand, boolean acceptHeic) {
    // Accept all brands starting '3gp', and 'heic' when allowed.
    if (brand >>> 8 == 0x00336770 || (brand == BRAND_HEIC && acceptHeic)) {
      return true;
    }
    for (int knownBrand : supportedBrands) {
      if (knownBrand == brand) {
        return true;
      }
    }
    return false;
  }

}
